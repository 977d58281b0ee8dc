/*
 * Registers the page action ZybPausePlayAudio and forwards each call unchanged to the live audio
 * pause action, which receives the same activity, parameters and callback.
 */
package com.dradenor.yike.mvp.actions.audio;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.LiveAudioPauseAction;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/** The room page's pause of its sound: the page's player, as pauseAudio. */
@FeAction(name = "ZybPausePlayAudio")
public class ZybPausePlayAudio extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo callback) throws JSONException {
        // A fresh pause action per call; this wrapper holds no player state, and a JSONException
        // from the delegate reaches the caller.
        new LiveAudioPauseAction().onAction(activity, params, callback);
    }
}
