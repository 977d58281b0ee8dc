/*
 * Writes debug lines to the Android log under one tag, only while the shared BleConfig switch is
 * on; otherwise drops them.
 */
package com.raldezo.blelibrary.log;

import android.util.Log;

import com.raldezo.blelibrary.config.BleConfig;

/**
 * 日志, written only while BleConfig.enabled is set
 */
public final class BleLog {
    private static final String TAG = "BleLibrary";

    private BleLog() {
    }

    public static void log(String message) {
        if (BleConfig.enabled) {
            Log.d(TAG, message);
        }
    }
}
