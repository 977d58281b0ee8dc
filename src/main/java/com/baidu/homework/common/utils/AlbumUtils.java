/*
 * Copies a local picture, or downloads one for an http or https path, to a chosen target path,
 * then has the media scanner index it and reports through SaveCallback. saveToAlbum first makes
 * the target folder. Both routes end in finish, which shows a toast, calls onSuccess or onError,
 * and then onFinish. createSavePath supplies a new target under the public Pictures/Camera folder.
 */
package com.baidu.homework.common.utils;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.livecommon.util.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves pictures into the system album: a local file is copied, a web address downloaded, and
 * the album is told of the new file. The type 1 is a picture, saved as a JPEG file.
 */
public final class AlbumUtils {

    public interface SaveCallback {
        void onSuccess(File file);

        void onError();

        /** After onSuccess or onError. */
        void onFinish();
    }

    private AlbumUtils() {
    }

    /** A new file path in the album's picture folder. */
    public static String createSavePath() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Camera");
        // The name comes from the clock, for example IMG_1700000000000.jpg, so two calls in the
        // same millisecond give the same path.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /** Whether a picture was already saved at the path. */
    public static boolean isSaved(String savePath, int type) {
        return !TextUtils.isEmpty(savePath) && new File(savePath).exists();
    }

    public static void saveToAlbum(final Activity activity, String path, final String savePath, int type, final SaveCallback callback) {
        final File target = new File(savePath);
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            // The parent folder must exist, because FileOutputStream fails on a missing folder and
            // the copy would report an error.
            dir.mkdirs();
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            NetRequest.download(activity, path, savePath, new NetRequest.Listener<File>() {
                @Override
                public void onResponse(File file) {
                    finish(activity, target, true, callback);
                }
            }, new NetRequest.ErrorListener() {
                @Override
                public void onErrorResponse(NetError2 error) {
                    finish(activity, target, false, callback);
                }
            });
            // The download route stops here, so the copy thread below runs only for local paths.
            return;
        }
        final File source = new File(path);
        final Handler main = new Handler(Looper.getMainLooper());
        // The copy runs off the main thread, and its result is posted back to the main looper, so
        // finish and the callbacks run on the main thread.
        new Thread(() -> {
            boolean copied = copy(source, target);
            main.post(() -> finish(activity, target, copied, callback));
        }).start();
    }

    private static boolean copy(File source, File target) {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            FileUtil2.copy(in, out);
            return true;
        } catch (IOException e) {
            // Removes a partly written target, so that isSaved does not report a broken file as
            // saved.
            target.delete();
            return false;
        }
    }

    private static void finish(Activity activity, File target, boolean saved, SaveCallback callback) {
        if (saved) {
            // Tells the media scanner of the new JPEG so that the album lists it.
            MediaScannerConnection.scanFile(activity, new String[]{target.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
            ToastUtils.showToast((CharSequence) "已保存到系统相册");
            callback.onSuccess(target);
        } else {
            ToastUtils.showToast((CharSequence) "保存失败，请稍后再试");
            callback.onError();
        }
        // Runs after either branch, so onFinish follows exactly one of onSuccess or onError.
        callback.onFinish();
    }
}
