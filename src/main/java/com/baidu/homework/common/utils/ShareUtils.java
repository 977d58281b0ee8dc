package com.baidu.homework.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shares a picture to QQ or QZone by handing it to that app through the system's share intent:
 * the picture is copied into the gallery, and the app is started with it. A share that the app starts
 * counts as complete; an app that isn't installed, or a picture that can't be handed over, is an
 * error with its message.
 */
public final class ShareUtils {

    static final String QQ_PACKAGE = "com.tencent.mobileqq";
    static final String QZONE_PACKAGE = "com.qzone";

    /** The outcome of one share. */
    public interface ShareCallback {
        void onComplete();

        void onError(String message);

        void onCancel();
    }

    private ShareUtils() {
    }

    /** Shares the picture to a QQ friend. */
    public static void shareFile(Activity activity, File file, ShareCallback callback) {
        shareToQQ(activity, file, callback);
    }

    public static void shareToQQ(Activity activity, File file, ShareCallback callback) {
        shareImage(activity, file, QQ_PACKAGE, "QQ", callback);
    }

    public static void shareToQZone(Activity activity, File file, ShareCallback callback) {
        shareImage(activity, file, QZONE_PACKAGE, "QQ空间", callback);
    }

    private static void shareImage(Activity activity, File file, String packageName, String appName, ShareCallback callback) {
        if (activity == null || file == null || !file.exists()) {
            fail(callback, "图片不存在");
            return;
        }
        try {
            Uri stored = store(activity.getContentResolver(), file);
            if (stored == null) {
                fail(callback, "图片保存失败");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setType("image/*")
                    .putExtra(Intent.EXTRA_STREAM, stored)
                    .setPackage(packageName)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            fail(callback, "未安装" + appName);
            return;
        } catch (Exception e) {
            fail(callback, e.getMessage() == null ? "分享失败" : e.getMessage());
            return;
        }
        if (callback != null) {
            callback.onComplete();
        }
    }

    /** Copies the picture into the gallery, where the other app may read it; null when it can't. */
    private static Uri store(ContentResolver resolver, File file) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        OutputStream out = resolver.openOutputStream(uri);
        if (out == null) {
            resolver.delete(uri, null, null);
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            FileUtil2.copy(in, out);
        } catch (IOException e) {
            resolver.delete(uri, null, null);
            throw e;
        } finally {
            if (in != null) {
                in.close();
            }
            out.close();
        }
        return uri;
    }

    private static void fail(ShareCallback callback, String message) {
        if (callback != null) {
            callback.onError(message);
        }
    }
}
