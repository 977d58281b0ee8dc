/*
 * openAlbum starts the system picker for video, and the screen passes its result for that request
 * to handleVideoResult. handleVideoResult checks the content type and length before anything is
 * uploaded. file and cover turn the picked link into the two files that FileUploadTask uploads,
 * and duration reads the length in milliseconds. file and cover write to fixed names in the cache
 * folder, so each pick overwrites the previous one. The callback gets one JSON answer, for success
 * or failure, tagged with the uniqueId from MediaChooseVideoAction.
 */
package com.baidu.homework.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.baidu.homework.action.MediaChooseVideoAction;
import com.baidu.homework.activity.ChooseVideoAgainActivity;
import com.baidu.homework.bean.UploadResult;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.upload.FileUploadTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;

/**
 * Choosing a video for a page: the album opens for request 111; a picked video that is no video,
 * or longer than the page allows, leads to the choose-again screen, otherwise its first frame and
 * the video are uploaded and the page gets their addresses.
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
        // A cancelled pick gives null data, so it has no type and is treated like a non-video: the
        // choose-again screen is launched with 2 here, and with 1 for an overlong video.
        Uri uri = data == null ? null : data.getData();
        String type = uri == null ? null : activity.getContentResolver().getType(uri);
        if (type == null || !type.startsWith("video/")) {
            ChooseVideoAgainActivity.launcher.start(activity, 2, REQUEST_VIDEO, callback);
            return;
        }
        long durationMs = duration(activity, uri);
        // The limit is scaled by 1000 to compare with milliseconds. With a limit of 60, a 61000 ms
        // video goes to the choose-again screen and a 60000 ms video passes. A length that can't
        // be read counts as 0 and passes.
        if (durationMs > MediaChooseVideoAction.Companion.getMaxDuration() * 1000L) {
            ChooseVideoAgainActivity.launcher.start(activity, 1, REQUEST_VIDEO, callback);
            return;
        }
        // Without a callback there is no page to answer, so nothing is uploaded.
        if (callback == null) {
            return;
        }
        // The video's first frame and the video itself are uploaded; the page gets both addresses.
        final String uniqueId = MediaChooseVideoAction.Companion.getUniqueId();
        final FileUploadTask task = new FileUploadTask();
        task.uploadFileVideo(activity, cover(activity, uri), file(activity, uri, type), result -> {
            try {
                // Only FINISH and FAIL answer the page; any other status sends nothing.
                if (result.code == UploadResult.Status.FINISH) {
                    // The duration goes out in whole seconds, truncated, so 61500 ms is sent as
                    // 61. Both addresses are read from the task after it has finished.
                    callback.call(new JSONObject().put("status", 0).put("data", new JSONObject()
                            .put("uniqueId", uniqueId)
                            .put("path", uri.toString())
                            .put("duration", durationMs / 1000)
                            .put("imageUrl", task.getImageUrl())
                            .put("videoUrl", task.getVideoUrl())));
                } else if (result.code == UploadResult.Status.FAIL) {
                    callback.call(new JSONObject().put("status", -1).put("msg", result.message)
                            .put("data", new JSONObject().put("uniqueId", uniqueId)));
                }
            } catch (JSONException e) {
                // The lambda implements a Kotlin function type, which can't declare checked
                // exceptions, so a JSONException is rethrown unchecked.
                throw new IllegalStateException(e);
            }
            // The upload callback is a Kotlin function returning Unit, so the Java lambda must
            // return Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }

    /** The picked video as a file: a file link as it is, other links copied to the cache. */
    private static File file(Activity activity, Uri uri, String type) {
        if ("file".equals(uri.getScheme())) {
            // A file link is used in place; it is not copied or deleted here.
            return new File(uri.getPath());
        }
        String suffix = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        // A MIME type that MimeTypeMap doesn't know falls back to the mp4 extension, giving
        // upload_video.mp4.
        File file = new File(activity.getCacheDir(), "upload_video." + (suffix == null ? "mp4" : suffix));
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // A null stream ends the loop at once and leaves an empty file. The > 0 test stops at
            // the end of the stream, where read gives -1.
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // On a read or write error the partial copy is deleted, and the same path is still
            // returned.
            file.delete();
        }
        return file;
    }

    /** The video's first frame as a JPEG in the cache, or null when none can be read. */
    private static File cover(Activity activity, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(activity, uri);
            // getFrameAtTime with no argument gives a frame near the start, or null when none can
            // be decoded.
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return null;
            }
            File file = new File(activity.getCacheDir(), "upload_cover.jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                // The JPEG is compressed at quality 90 out of 100.
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file;
        } catch (RuntimeException | IOException e) {
            return null;
        } finally {
            // release runs on every path, and its own failure is ignored so it can't replace the
            // result.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static long duration(Activity activity, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(activity, uri);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // METADATA_KEY_DURATION is a decimal string of milliseconds. A missing value, or a
            // value that can't be parsed, gives 0.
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
