/*
 * Handles the page's call to set the media volume: it checks the caller and the parameter, clamps
 * the number to the music stream's range and sets it, answering 0 on success.
 */
package com.dradenor.highschool.aisdk.actions;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.model.JSResponse;

import org.json.JSONObject;

/**
 * Sets the media volume to "volume", kept between 0 and the maximum; 400 without it.
 */
@FeAction(name = "AI_ChangeDeviceVolume")
public final class SetAudioVolumeAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo adInfo) {
        if (activity == null || adInfo == null) {
            return;
        }
        if (params == null || !params.has("volume")) {
            JSResponse.Companion.response(adInfo, 400);
            return;
        }
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The value is clamped at both ends: with a maximum of 15, a volume of 20 becomes 15 and
        // -3 becomes 0.
        int volume = Math.max(0, Math.min(max, params.optInt("volume")));
        // Flags 0 change the volume without showing the system volume panel or playing a sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        JSResponse.Companion.response(adInfo, 0);
    }
}
