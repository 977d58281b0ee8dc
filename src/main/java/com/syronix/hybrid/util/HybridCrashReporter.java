package com.syronix.hybrid.util;

import android.util.Log;

import com.syronix.arc.gate.Arc;

/** Reports the failures of the hybrid pages' router to the app's log. */
public final class HybridCrashReporter {
    private static final String TAG = "HybridRouter";

    private HybridCrashReporter() {
    }

    public static void reportRouterException(Throwable exception, String event) {
        Log.e(TAG, event, exception);
        Arc.writeLogWithType("hall", 4, "zbapp_hybrid_router", event + ": " + Log.getStackTraceString(exception), "reportRouterException", "HybridCrashReporter", "");
    }
}
