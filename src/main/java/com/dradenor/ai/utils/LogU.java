package com.dradenor.ai.utils;

import android.util.Log;

/**
 * The log of the AI models: LogU.L.d/i/e(tag, msg) write to logcat under "ai-" + tag.
 */
public final class LogU {
    public static final LogU L = new LogU();

    private LogU() {
    }

    public void d(String tag, String msg) {
        Log.d("ai-" + tag, String.valueOf(msg));
    }

    public void i(String tag, String msg) {
        Log.i("ai-" + tag, String.valueOf(msg));
    }

    public void e(String tag, String msg) {
        Log.e("ai-" + tag, String.valueOf(msg));
    }
}
