package com.dradenor.log;

import android.util.Log;

/** The plain log of the app's shared modules: a line at info level, or an error with its cause. */
public final class SLog {
    private SLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void e(String tag, Throwable error) {
        Log.e(tag, String.valueOf(error), error);
    }
}
