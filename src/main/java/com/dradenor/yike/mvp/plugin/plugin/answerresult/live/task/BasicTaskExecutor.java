package com.dradenor.yike.mvp.plugin.plugin.answerresult.live.task;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread: at once when called there, else posted to it. */
public class BasicTaskExecutor {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void execute(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
