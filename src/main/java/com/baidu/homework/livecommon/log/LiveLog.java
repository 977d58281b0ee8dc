/*
 * Sends every call to android.util.Log under the one tag LiveLog. The many names are aliases
 * grouped by level: log, d, debug and logDebug write at debug; i, info and event at info; w and
 * warn at warn; the e and error forms at error.
 */
package com.baidu.homework.livecommon.log;

import android.util.Log;

import java.util.Arrays;

/**
 * Logging of the live module: every message goes to logcat under one tag, a message with a tag
 * is written as "tag: message".
 */
public class LiveLog {
    /**
     * Callers' own tags never become the logcat tag; they go into the message text instead.
     */
    public static final String TAG = "LiveLog";

    private LiveLog() {
    }

    private static String text(Object msg) {
        return String.valueOf(msg);
    }

    /**
     * With no args the tag alone is written, and one arg gives "tag: arg". More args give a
     * bracketed list, e.g. ("Net", 1, "x") becomes "Net: [1, x]".
     */
    private static String text(String tag, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(tag);
        }
        if (args.length == 1) {
            return tag + ": " + args[0];
        }
        return tag + ": " + Arrays.toString(args);
    }

    public static void log(Object msg) {
        Log.d(TAG, text(msg));
    }

    public static void log(String tag, Object... args) {
        Log.d(TAG, text(tag, args));
    }

    /**
     * A lone string argument picks this Object overload, since Java tries non-varargs overloads
     * first; d("Room", x) goes to the varargs one.
     */
    public static void d(Object msg) {
        Log.d(TAG, text(msg));
    }

    public static void d(String tag, Object... args) {
        Log.d(TAG, text(tag, args));
    }

    public static void debug(Object msg) {
        Log.d(TAG, text(msg));
    }

    public static void debug(String tag, Object... args) {
        Log.d(TAG, text(tag, args));
    }

    public static void logDebug(Object msg) {
        Log.d(TAG, text(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, text(msg));
    }

    public static void i(String tag, Object... args) {
        Log.i(TAG, text(tag, args));
    }

    public static void info(Object msg) {
        Log.i(TAG, text(msg));
    }

    public static void info(String tag, Object... args) {
        Log.i(TAG, text(tag, args));
    }

    public static void event(String event, Object... args) {
        Log.i(TAG, text(event, args));
    }

    public static void w(Object msg) {
        Log.w(TAG, text(msg));
    }

    public static void w(String tag, Object... args) {
        Log.w(TAG, text(tag, args));
    }

    public static void warn(Object msg) {
        Log.w(TAG, text(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, text(msg));
    }

    /**
     * The throwable goes to Log, which appends its stack trace; the message is not passed through
     * text.
     */
    public static void e(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(TAG, tag + ": " + msg, t);
    }

    public static void error(Object msg) {
        Log.e(TAG, text(msg));
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(TAG, tag + ": " + msg, t);
    }

    /**
     * Args are joined by text, not formatted, so ("fail %s", "x") is written as "fail %s: x".
     */
    public static void errorFormat(String msg, Object... args) {
        Log.e(TAG, text(msg, args));
    }

    public static void logError(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void logException(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
