/*
 * downloadFile builds a call with HttpClientManager's client and keeps it in CALLS until finish
 * runs, so cancelAll can reach every download still in flight. The OkHttp callbacks run on a
 * background thread. They write the file there and post each listener call through HANDLER to the
 * main thread. finish is the one place that reports the result and drops the call from CALLS, and
 * a cancelled call reports nothing.
 */
package com.baidu.homework.utils;

import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.download.zip.control.net.client.HttpClientManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a file: the bytes go to a ".tmp" file beside it, which takes the file's
 * name once complete. Progress and the result reach the listener on the main thread.
 */
public final class FileDownloader {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final List<Call> CALLS = new ArrayList<>();

    private FileDownloader() {
    }

    public static void downloadFile(final File target, String url, final DownloadCallbacks.DownloadListener listener) {
        final Call call;
        try {
            // Request.Builder.url throws IllegalArgumentException for a URL it can't parse. That
            // is reported as onError on the main thread, and nothing is added to CALLS.
            call = HttpClientManager.getInstance().createClient(10, 30).newCall(new Request.Builder().url(url).build());
        } catch (IllegalArgumentException e) {
            HANDLER.post(listener::onError);
            return;
        }
        // CALLS is touched from the caller's thread, OkHttp's threads and cancelAll, so every
        // access holds its lock.
        synchronized (CALLS) {
            CALLS.add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                finish(c, false, target, listener);
            }

            @Override
            public void onResponse(Call c, Response response) {
                boolean ok = false;
                File tmp = new File(target.getPath() + ".tmp");
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        File dir = target.getParentFile();
                        if (dir != null) {
                            dir.mkdirs();
                        }
                        // contentLength is -1 when the server sends no length. Then no progress is
                        // posted, only the final result.
                        long total = body.contentLength();
                        long done = 0;
                        int lastPercent = -1;
                        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                            byte[] buf = new byte[16 * 1024];
                            int n;
                            while ((n = in.read(buf)) > 0) {
                                out.write(buf, 0, n);
                                done += n;
                                if (total > 0) {
                                    // A percent is posted only when its whole number changes. For
                                    // 1,000,000 bytes, the first 16384-byte read gives 1, and
                                    // because the values only rise from 0 to 100, at most 101
                                    // posts are made.
                                    final int percent = (int) (done * 100 / total);
                                    if (percent != lastPercent) {
                                        lastPercent = percent;
                                        HANDLER.post(() -> listener.onProgress(percent));
                                    }
                                }
                            }
                        }
                        // The old file is deleted before the rename, so a finished download
                        // replaces it. A failed rename leaves neither file, because the .tmp file
                        // is then deleted too.
                        target.delete();
                        ok = tmp.renameTo(target);
                    }
                } catch (IOException e) {
                    ok = false;
                }
                if (!ok) {
                    // Any failure, including a non-2xx answer, removes the .tmp file if one was
                    // written.
                    tmp.delete();
                }
                finish(c, ok, target, listener);
            }
        });
    }

    private static void finish(Call call, boolean ok, File target, DownloadCallbacks.DownloadListener listener) {
        synchronized (CALLS) {
            CALLS.remove(call);
        }
        // A call cancelled by cancelAll still reaches onFailure through OkHttp, and returning here
        // keeps its listener silent.
        if (call.isCanceled()) {
            return;
        }
        HANDLER.post(ok ? listener::onSuccess : listener::onError);
    }

    public static boolean deleteFile(String path) {
        // False for a null path, a missing file or a failed delete.
        return path != null && new File(path).delete();
    }

    /** Stops every running download; their listeners hear nothing more. */
    public static void cancelAll() {
        // Each cancelled call later runs finish, which finds it gone from CALLS and posts nothing
        // because it is cancelled.
        synchronized (CALLS) {
            for (Call call : CALLS) {
                call.cancel();
            }
            CALLS.clear();
        }
    }
}
