package com.baidu.homework.common.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.baidu.homework.base.ResultCallback;

import java.io.File;

/**
 * Downloads an APK into a file with the system download manager and reports its progress, 0 to
 * 100, on the main thread until it is done.
 */
public class ApkDownloader {
    private static final long POLL_MS = 500;

    private ApkDownloader() {
    }

    /**
     * A page's download, handed to the system's download manager: into the public folder dirType
     * (an Environment.DIRECTORY_* name), under fileName or the name that the link gives.
     *
     * @param notificationVisibility a DownloadManager.Request.VISIBILITY_* value
     */
    public static void download(Activity activity, int notificationVisibility, String fileName, String url, String dirType) {
        DownloadManager manager = (DownloadManager) activity.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null || url == null || url.length() == 0) {
            return;
        }
        String name = fileName != null ? fileName : android.webkit.URLUtil.guessFileName(url, null, null);
        manager.enqueue(new DownloadManager.Request(Uri.parse(url))
                .setNotificationVisibility(notificationVisibility)
                .setDestinationInExternalPublicDir(dirType, name));
    }

    /**
     * @param showNotification whether the download shows in the notification bar while the user
     *                         goes on using the app
     */
    public static void download(Activity activity, File file, String url, String title, String description,
                                boolean showNotification, final ResultCallback<Integer> progress) {
        final DownloadManager manager = (DownloadManager) activity.getApplicationContext()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null || url == null || url.length() == 0) {
            return;
        }
        if (file.exists()) {
            file.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(title)
                .setDescription(description)
                .setDestinationUri(Uri.fromFile(file))
                .setNotificationVisibility(showNotification
                        ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                        : DownloadManager.Request.VISIBILITY_HIDDEN);
        final long id = manager.enqueue(request);
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            private int last = -1;

            @Override
            public void run() {
                int percent = -1;
                boolean ended = true;
                Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                            long done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                            long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                percent = 100;
                            } else if (status != DownloadManager.STATUS_FAILED) {
                                ended = false;
                                percent = total > 0 ? (int) Math.min(99, done * 100 / total) : 0;
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }
                if (percent >= 0 && percent != last && progress != null) {
                    last = percent;
                    progress.callback(percent);
                }
                if (!ended) {
                    handler.postDelayed(this, POLL_MS);
                }
            }
        });
    }

    /** What writing a page's base64 data into a file reports: the file, or why it failed. */
    public interface DownloadListener {
        void onResponse(File file);

        void onError(String message);
    }

    /**
     * Writes base64 data that a web page hands over (bare, or as a data: URL) into the file at
     * path, and reports the file or the error to listener.
     */
    public static void download(String base64, String path, DownloadListener listener) {
        byte[] bytes;
        try {
            String data = base64 == null ? "" : base64;
            int comma = data.startsWith("data:") ? data.indexOf(',') : -1;
            bytes = Base64.decode(comma >= 0 ? data.substring(comma + 1) : data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            listener.onError(e.getMessage());
            return;
        }
        if (bytes.length == 0) {
            listener.onError("empty data");
        } else if (!FileUtil2.writeBytes(path, bytes)) {
            listener.onError("can't write " + path);
        } else {
            listener.onResponse(new File(path));
        }
    }
}
