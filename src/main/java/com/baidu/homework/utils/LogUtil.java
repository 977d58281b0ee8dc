/*
 * Each method passes its tag and message straight to the android.util.Log call of the same level:
 * d, i or e.
 */
package com.baidu.homework.utils;

import android.util.Log;

/** The app's log lines, by tag. */
public final class LogUtil {

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
