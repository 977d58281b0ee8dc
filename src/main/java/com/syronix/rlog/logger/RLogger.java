package com.syronix.rlog.logger;

import android.util.Log;

/** The app's run log: a line of what a screen or service decided, written to logcat under RLog. */
public class RLogger {
    private static final String TAG = "RLog";

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
