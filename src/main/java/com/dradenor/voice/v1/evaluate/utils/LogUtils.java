package com.dradenor.voice.v1.evaluate.utils;

import android.util.Log;

import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

import java.util.Locale;

/** The speech SDK's trace: one line per step of a run, when the request has logging on. */
public class LogUtils {
    private static final String TAG = "VoiceSDK";

    /** A request without logging is silent; steps without a request (downloads) always log. */
    public static void printLog(String event, RequestConfig requestConfig, String info, long time) {
        if (requestConfig != null && !requestConfig.logEnable) {
            return;
        }
        String engine = requestConfig == null ? "" : requestConfig.getEngineUUID();
        Log.d(TAG, event + " engine=" + engine + " time=" + time + " " + info);
    }

    public static String stringFormat(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
