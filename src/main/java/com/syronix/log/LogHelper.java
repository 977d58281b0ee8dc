package com.syronix.log;

import android.util.Log;

/** Writes plain messages of the app to the device log under one tag. */
public class LogHelper {
    private static final String TAG = "LogHelper";

    /** A message worth keeping: logged at info level. */
    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /** A debugging print: logged at debug level. */
    public static void print(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
