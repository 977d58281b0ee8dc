/*
 * Writes debug messages to Android's log under the fixed tag "techain".
 */
package com.baidu.techain.logging;

import android.util.Log;

/** The push SDK's debug log. */
public class Logger {
    private static final String TAG = "techain";

    private Logger() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
