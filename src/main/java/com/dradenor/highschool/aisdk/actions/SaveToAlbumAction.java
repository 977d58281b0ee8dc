/*
 * A web bridge action that reads or decodes the image bytes on a worker thread, inserts a new
 * MediaStore image, and then writes the bytes into it. The result code is sent back on the UI
 * thread.
 */
package com.dradenor.highschool.aisdk.actions;

import android.app.Activity;
import android.content.ContentValues;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.model.JSResponse;
import com.dradenor.yk.js.record.file.FileSchemeUtil;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import org.json.JSONObject;

/**
 * Saves the image behind "localId", or the image in "base64", to the photo album, off the main
 * thread; 400 without either, 404 when the localId names no file, 500 when it can't be saved.
 */
@FeAction(name = "AI_saveToAlbum")
public final class SaveToAlbumAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo adInfo) {
        if (activity == null || adInfo == null) {
            return;
        }
        // optString yields "" for a missing key, so absent and empty fields are treated alike.
        String localId = params != null ? params.optString("localId") : "";
        String base64 = params != null ? params.optString("base64") : "";
        if (TextUtils.isEmpty(localId) && TextUtils.isEmpty(base64)) {
            JSResponse.Companion.response(adInfo, 400);
            return;
        }
        // Reading the file, decoding, and writing to the content provider can block, so they run
        // on a named background thread.
        new Thread(() -> {
            int code;
            try {
                byte[] image;
                // When both fields are given, localId wins and base64 is ignored.
                if (!TextUtils.isEmpty(localId)) {
                    File file = FileSchemeUtil.INSTANCE.localId2File(localId);
                    // A localId that FileSchemeUtil cannot resolve gives a null file. That leads
                    // to 404 rather than an exception.
                    image = file == null ? null : Files.readAllBytes(file.toPath());
                } else {
                    // Malformed base64 makes decode throw an IllegalArgumentException, which the
                    // catch below turns into 500.
                    image = Base64.decode(base64, Base64.DEFAULT);
                }
                code = image == null ? 404 : save(activity, image);
            } catch (Exception e) {
                code = 500;
            }
            final int result = code;
            // The response is posted back to the UI thread instead of being sent from the worker.
            activity.runOnUiThread(() -> JSResponse.Companion.response(adInfo, result));
        }, "AI_saveToAlbum").start();
    }

    /**
     * It returns 0 on success or 500 when the provider gives no Uri or stream. Write errors are
     * rethrown for the caller to map to 500.
     */
    private static int save(Activity activity, byte[] image) throws Exception {
        ContentValues values = new ContentValues();
        // The millisecond timestamp keeps repeated saves from reusing one display name. Every
        // entry is labelled JPEG whatever the bytes are.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "ai_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        android.net.Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return 500;
        }
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                // The row inserted above would otherwise stay in the album as an empty image, so
                // it is deleted before failing.
                activity.getContentResolver().delete(uri, null, null);
                return 500;
            }
            out.write(image);
        } catch (Exception e) {
            activity.getContentResolver().delete(uri, null, null);
            // The failed row is deleted first, then the error is passed on, so the caller's catch
            // reports 500.
            throw e;
        }
        return 0;
    }
}
