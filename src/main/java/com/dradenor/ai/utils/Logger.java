package com.dradenor.ai.utils;

import android.util.Log;

/**
 * The log of the TFLite detectors: messages in String.format form under one tag.
 */
public final class Logger {
    private static final String TAG = "AiModel";

    public void d(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public void i(String format, Object... args) {
        Log.i(TAG, String.format(format, args));
    }

    public void w(String format, Object... args) {
        Log.w(TAG, String.format(format, args));
    }

    public void e(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }
}
