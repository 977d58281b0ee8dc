/*
 * Answers media_getAudioInfo synchronously on the calling thread. The localId is turned into a
 * file, and the duration is read from the file's metadata with MediaMetadataRetriever. The page
 * then gets the path, the whole seconds and the byte length. The retriever is released on every
 * path, and a failure to release it is swallowed.
 */
package com.dradenor.yk.js.record;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.model.AudioInfo;
import com.dradenor.yk.js.model.JSResponse;
import com.dradenor.yk.js.record.file.FileSchemeUtil;
import com.dradenor.yk.js.util.YiKeJSLog;

import java.io.File;

import org.json.JSONObject;

/**
 * "media_getAudioInfo": the path, duration (whole seconds) and size of the recording behind a
 * localId; 400 when the localId is missing or names no file, 500 when the file can't be read as
 * audio.
 */
@FeAction(name = "media_getAudioInfo")
public final class AudioInfoAction extends WebAction {
    private static final String TAG = "AudioInfoAction";

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo adInfo) {
        // Without an activity or adInfo the call ends without any reply.
        if (activity == null || adInfo == null) {
            return;
        }
        String localId = params != null ? params.optString("localId") : null;
        YiKeJSLog.INSTANCE.getL().d(TAG, "获取音频信息 localId=" + localId);
        // An empty localId skips the lookup, so a missing id and an id with no file both get 400.
        File file = TextUtils.isEmpty(localId) ? null : FileSchemeUtil.INSTANCE.localId2File(localId);
        if (file == null) {
            JSResponse.Companion.response(adInfo, 400);
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            // The duration comes as a string of milliseconds, and it may be null or empty when the
            // file has none.
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Integer division drops the remainder: 61999 ms gives 61 s. A missing duration gives
            // 0 rather than a failure, but a non-numeric one throws NumberFormatException and ends
            // in the 500 below.
            int seconds = TextUtils.isEmpty(duration) ? 0 : (int) (Long.parseLong(duration) / 1000);
            JSResponse.Companion.result(adInfo, new AudioInfo(file.getAbsolutePath(), seconds, file.length()));
        } catch (Exception e) {
            YiKeJSLog.INSTANCE.getL().e(TAG, "读取音频信息失败:" + e);
            JSResponse.Companion.response(adInfo, 500);
        } finally {
            // release can throw as well; catching it here keeps that from escaping after the page
            // has already been answered.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
