/*
 * Stand-in for the Java API of the native streaming engine (com.dradenor.zms.ZmsSdk). The engine is a native
 * library that no registry serves: this stand-in streams nothing. It keeps the state that the
 * app's player code sets and reads, so that code runs.
 */
package com.dradenor.zms;

import android.content.Context;
import com.dradenor.zms.callback.IArcLogCallback;

public final class ZmsSdk {
    private static boolean initialized;
    private static IArcLogCallback arcLogCallback;
    private static boolean arcLogEnabled;

    private ZmsSdk() {
    }

    /** 0 once the SDK is set up, -1 without a context. */
    public static int initSdk(Context context) {
        if (context == null) {
            return -1;
        }
        initialized = true;
        return 0;
    }

    public static void releaseSdk() {
        initialized = false;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setArcLogCallback(IArcLogCallback callback, boolean enabled) {
        arcLogCallback = callback;
        arcLogEnabled = enabled;
    }

    static void log(String content) {
        if (arcLogEnabled && arcLogCallback != null) {
            arcLogCallback.onArcLogCallback(content);
        }
    }
}
