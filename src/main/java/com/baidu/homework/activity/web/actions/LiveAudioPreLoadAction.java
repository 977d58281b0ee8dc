package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.audio.AudioPlayer;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/** Loads the sound at "url" so that startAudio with the same url plays it at once. */
@FeAction(name = "preloadAudio")
public class LiveAudioPreLoadAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo callback) throws JSONException {
        String url = params.optString("url");
        if (url.length() > 0) {
            AudioPlayer.getInstance().preload(url);
        }
    }
}
