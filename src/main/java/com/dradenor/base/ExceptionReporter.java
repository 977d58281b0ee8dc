package com.dradenor.base;

import android.util.Log;

/**
 * Reports an exception that the app caught and went on from: it is written to the log with its
 * stack trace.
 */
public final class ExceptionReporter {
    private static final String TAG = "ExceptionReporter";

    private ExceptionReporter() {
    }

    public static void report(Throwable throwable) {
        if (throwable != null) {
            Log.e(TAG, "caught: " + throwable, throwable);
        }
    }
}
