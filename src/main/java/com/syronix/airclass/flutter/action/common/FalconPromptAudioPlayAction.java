/*
 * Plays or stops a prompt sound through AudioPlayer's shared instance, depending on is_play, then
 * replies with code 0.
 */
package com.syronix.airclass.flutter.action.common;

import android.app.Activity;

import com.baidu.homework.livecommon.audio.AudioPlayer;
import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.LogcatHelper;

import org.json.JSONObject;

public final class FalconPromptAudioPlayAction {
    /**
     * Handed to PatchProxy at the start of performAction.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion();

    /**
     * 执行 Action - 播放或停止提示音频
     */
    public final void performAction(Activity current, JSONObject actionArgs, JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{current, actionArgs, callback}, this, changeQuickRedirect, false, 18069, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null arguments return with no response; the activity parameter is not otherwise used.
        if (actionArgs == null) {
            return;
        }
        
        try {
            // A missing is_play defaults to 1 and plays; 0 or any other value stops playback.
            int isPlay = actionArgs.optInt("is_play", 1); // 1 play, otherwise stop
            String file_name = actionArgs.optString("file_name", "");
            // Missing keys become empty strings and are passed to play unchanged.
            String dir = actionArgs.optString("dir", "");
            
            LogcatHelper.e(" AudioPlayAction: isPlay: " + isPlay + ", fileName: " + file_name + ", fileDir: " + dir);
            
            if (isPlay == 1) {
                // 播放音频
                AudioPlayer.Companion.getInstance().play(dir, file_name);
            } else {
                // 停止播放
                AudioPlayer.Companion.getInstance().stop();
            }
            
            // The audio call has already been made; a null callback only skips the reply.
            if (callback != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 0);
                callback.onResponse(jsonObject);
            }
        } catch (Throwable e) {
            // Errors are printed only, so the caller receives no response.
            e.printStackTrace();
        }
    }

    public static final class Companion {
        private Companion() {}
    }
}
