package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.audio.AudioPlayer;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers {"position": how far the page's sound has played, in seconds}; 0 while none is loaded.
 */
@FeAction(name = "getAudioCurPosition")
public class LiveAudioGetCurPosationAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo callback) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("position", AudioPlayer.getInstance().getCurrentPosition() / 1000d);
        callback.call(result);
    }
}
