/*
 * A web bridge action that reads the media stream's volume from AudioManager and returns it with
 * its ceiling. The page can then scale it.
 */
package com.dradenor.highschool.aisdk.actions;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.model.JSResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The media volume and its maximum: {volume, maxVolume}.
 */
@FeAction(name = "AI_GetDeviceVolume")
public final class GetAudioVolumeAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo adInfo) {
        if (activity == null || adInfo == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        Map<String, Object> result = new HashMap<>();
        // STREAM_MUSIC is the media stream. Its volume is a step index, not a percentage; for
        // example, 7 with maxVolume 15 means about 47 %.
        result.put("volume", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        result.put("maxVolume", audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        JSResponse.Companion.result(adInfo, result);
    }
}
