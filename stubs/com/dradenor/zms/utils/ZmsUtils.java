/*
 * Stand-in for the Java API of the native streaming engine (com.dradenor.zms.utils.ZmsUtils). The engine is a native
 * library that no registry serves: this stand-in streams nothing. It keeps the state that the
 * app's player code sets and reads, so that code runs.
 */
package com.dradenor.zms.utils;

import android.util.Log;

public final class ZmsUtils {
    private ZmsUtils() {
    }

    public static void printLog(String message) {
        Log.d("zms", String.valueOf(message));
    }
}
