package com.baidu.homework.activity.live.update;

import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.common.utils.FileUtil2;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Checks a downloaded APK against the MD5 that the server gives, off the main thread, and reports
 * on the main thread; after release no result is reported.
 */
public class Md5Checker {
    public interface Md5Listener {
        void onFinish(boolean isSuccess);
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean released;

    public void checkApk(final File file, final String md5, final Md5Listener listener) {
        executor.execute(() -> {
            final boolean ok = file != null && file.isFile() && md5 != null
                    && md5.equalsIgnoreCase(FileUtil2.getFileMd5(file));
            handler.post(() -> {
                if (!released && listener != null) {
                    listener.onFinish(ok);
                }
            });
        });
    }

    public void release() {
        released = true;
        executor.shutdownNow();
    }
}
