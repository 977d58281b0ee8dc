package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.audio.AudioPlayer;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/** Moves the page's sound to "position", in seconds from its start (the unit getAudioCurPosition answers in). */
@FeAction(name = "seekAudio")
public class LiveAudioSeekAcition extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo callback) throws JSONException {
        AudioPlayer.getInstance().seekTo((int) Math.round(params.optDouble("position", 0d) * 1000));
    }
}
