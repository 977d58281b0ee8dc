/*
 * Forwards the page's pause request to the shared AudioPlayer; nothing is sent back.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.audio.AudioPlayer;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/** Pauses the page's sound. */
@FeAction(name = "pauseAudio")
public class LiveAudioPauseAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo callback) throws JSONException {
        // Params and callback go unused, since pausing needs no input and gives no reply.
        AudioPlayer.getInstance().pauseAudio();
    }
}
