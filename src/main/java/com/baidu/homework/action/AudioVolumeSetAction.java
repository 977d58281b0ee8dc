package com.baidu.homework.action;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the media volume to "volume", a share of the maximum from 0 to 1 (the scale of
 * setBrightness); a missing or non-numeric value throws JSONException and the page gets no reply.
 */
@FeAction(name = "setVolume")
public final class AudioVolumeSetAction extends WebAction {
    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) throws JSONException {
        double share = Math.max(0d, Math.min(1d, params.getDouble("volume")));
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) Math.round(share * max), 0);
        returnCallback.call(LoadMoreEvent.feCallback(0));
    }
}
