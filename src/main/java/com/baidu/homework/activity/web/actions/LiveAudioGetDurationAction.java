/*
 * Reads the sound's length from the shared AudioPlayer and answers the page in the same call.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.audio.AudioPlayer;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/** Answers {"duration": the page's sound's length in seconds}; 0 while none is loaded. */
@FeAction(name = "getAudioDuration")
public class LiveAudioGetDurationAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo callback) throws JSONException {
        JSONObject result = new JSONObject();
        // Dividing by 1000d keeps the fraction, so 83500 becomes 83.5 seconds; an integer divisor
        // would drop the fraction and give 83.
        result.put("duration", AudioPlayer.getInstance().getDuration() / 1000d);
        callback.call(result);
    }
}
