package com.baidu.homework.utils;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.baidu.homework.action.MediaChooseVideoAction;
import com.baidu.homework.activity.ChooseVideoAgainActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Choosing a video for a page: the album opens for request 111; a picked video that is no video,
 * or longer than the page allows, leads to the choose-again screen, otherwise the page gets it.
 */
public final class ActivityUtils2 {
    public static final int REQUEST_VIDEO = 111;

    private ActivityUtils2() {
    }

    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.setType("video/*");
        activity.startActivityForResult(intent, REQUEST_VIDEO);
    }

    public static void handleVideoResult(Activity activity, Intent data, HybridWebView.AdInfo callback) {
        Uri uri = data == null ? null : data.getData();
        String type = uri == null ? null : activity.getContentResolver().getType(uri);
        if (type == null || !type.startsWith("video/")) {
            ChooseVideoAgainActivity.launcher.start(activity, 2, REQUEST_VIDEO, callback);
            return;
        }
        long durationMs = duration(activity, uri);
        if (durationMs > MediaChooseVideoAction.Companion.getMaxDuration() * 1000L) {
            ChooseVideoAgainActivity.launcher.start(activity, 1, REQUEST_VIDEO, callback);
            return;
        }
        if (callback == null) {
            return;
        }
        try {
            callback.call(new JSONObject().put("status", 0).put("data", new JSONObject()
                    .put("uniqueId", MediaChooseVideoAction.Companion.getUniqueId())
                    .put("path", uri.toString())
                    .put("duration", durationMs / 1000)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long duration(Activity activity, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(activity, uri);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
