package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.audio.AudioPlayer;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/** Plays the page's sound at "speed" (1 is normal); a missing or non-positive speed is left out. */
@FeAction(name = "speedAudio")
public class LiveAudioSpeedAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo callback) throws JSONException {
        double speed = params.optDouble("speed", 0d);
        if (speed > 0) {
            AudioPlayer.getInstance().setSpeed((float) speed);
        }
    }
}
