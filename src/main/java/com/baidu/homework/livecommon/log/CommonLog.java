package com.baidu.homework.livecommon.log;

import android.util.Log;

/** The live room's plain log lines, under one tag. */
public class CommonLog {
    private static final String TAG = "CommonLog";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
