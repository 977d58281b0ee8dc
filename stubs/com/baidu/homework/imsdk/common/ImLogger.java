// Stand-in for the LCS SDK's logger (no registry serves the SDK).
package com.baidu.homework.imsdk.common;

import android.util.Log;

/** The log of the long-connection (IM) layer; lines without a tag go under its own. */
public final class ImLogger {

    private static final String TAG = "ImSdk";

    private ImLogger() {
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
