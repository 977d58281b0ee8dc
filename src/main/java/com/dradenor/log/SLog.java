package com.dradenor.log;

import android.util.Log;

/**
 * The app's short log calls: a message or a caught error under the caller's tag.
 */
public final class SLog {
    private SLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void e(String tag, Throwable error) {
        Log.e(tag, String.valueOf(error.getMessage()), error);
    }
}
