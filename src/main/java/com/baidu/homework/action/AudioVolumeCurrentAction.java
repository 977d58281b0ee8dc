/*
 * Answers the page's "getVolume" call by reading the system's music stream through AudioManager.
 * It replies once through the callback, with code 0 and a single "volume" entry.
 */
package com.baidu.homework.action;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import kotlin.TuplesKt;

import org.json.JSONException;
import org.json.JSONObject;

/** The media volume as a share of its maximum, 0 to 1, the scale getBrightness answers in. */
@FeAction(name = "getVolume")
public final class AudioVolumeCurrentAction extends WebAction {
    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) throws JSONException {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // A stream with no steps (a max of 0 or less) answers 0 instead of dividing by zero;
        // otherwise, for example, step 5 of 15 answers 0.333.
        double volume = max <= 0 ? 0d : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (double) max;
        returnCallback.call(LoadMoreEvent.feCallback(0, TuplesKt.to("volume", Double.valueOf(volume))));
    }
}
