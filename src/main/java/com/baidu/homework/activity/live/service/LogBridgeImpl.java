package com.baidu.homework.activity.live.service;

import android.util.Log;

import com.syronix.services.api.log.LogBridge;

/**
 * Writes the events that the shared modules log to the system log, at the priority they give
 * (android.util.Log's VERBOSE to ASSERT).
 */
public class LogBridgeImpl implements LogBridge {
    private static final String TAG = "LogBridge";

    @Override
    public void logEvent(int level, String errorInfo) {
        Log.println(level, TAG, errorInfo == null ? "" : errorInfo);
    }
}
