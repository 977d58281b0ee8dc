/*
 * Registers the page action ZybStopPlayAudio and forwards each call unchanged to the live audio
 * close action, which receives the same activity, parameters and callback.
 */
package com.dradenor.yike.mvp.actions.audio;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.LiveAudioCloseAction;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/** The room page's stop of its sound: the page's player, as closeAudio. */
@FeAction(name = "ZybStopPlayAudio")
public class ZybStopPlayAudio extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo callback) throws JSONException {
        // A fresh close action per call; this wrapper holds no player state, and a JSONException
        // from the delegate reaches the caller.
        new LiveAudioCloseAction().onAction(activity, params, callback);
    }
}
