package com.syronix.logging;

import android.util.Log;

/**
 * The app's plain log line: writes the message at info level under one tag.
 */
public final class AppLogger {
    private static final String TAG = "AppLogger";

    private AppLogger() {
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
