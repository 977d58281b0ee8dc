package com.baidu.homework.utils;

import android.util.Log;

/** The debug log of the app's own web actions. */
public final class DebugLogger {
    public static final DebugLogger INSTANCE = new DebugLogger();

    private DebugLogger() {
    }

    public void info(String tag, String message) {
        Log.i(tag, message);
    }
}
