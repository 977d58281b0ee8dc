package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.audio.AudioPlayer;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays the sound at "url" in place of any other; answers {"status":0} when it plays and
 * {"status":-1} when it can't be loaded or no url is given.
 */
@FeAction(name = "startAudio")
public class LiveAudioStartAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo callback) throws JSONException {
        String url = params.optString("url");
        if (url.length() == 0) {
            callback.call("{\"status\":-1}");
            return;
        }
        AudioPlayer.getInstance().start(url, playing -> callback.call(playing ? "{\"status\":0}" : "{\"status\":-1}"));
    }
}
