package com.baidu.homework.common.statistics;

import android.util.Log;

/**
 * Records the app's statistics events: an event name with key/value pairs. Each event goes to the
 * device log under the tag "EventLogger", one line per event, as "NAME key=value key=value".
 */
public class EventLogger {
    private static final String TAG = "EventLogger";
    private static volatile boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    /** The line that is logged for an event; a key without a value is written on its own. */
    static String format(String name, String... params) {
        StringBuilder sb = new StringBuilder(name == null ? "" : name);
        if (params != null) {
            for (int i = 0; i < params.length; i += 2) {
                sb.append(' ').append(params[i]);
                if (i + 1 < params.length) {
                    sb.append('=').append(params[i + 1]);
                }
            }
        }
        return sb.toString();
    }

    public static void log(String name, String... params) {
        if (enabled) {
            Log.i(TAG, format(name, params));
        }
    }

    public static void logEvent(String name, String... params) {
        log(name, params);
    }

    public static void onEvent(String name, String... params) {
        log(name, params);
    }

    public static void logWithParams(String name, String... params) {
        log(name, params);
    }

    public static void onEventWithParams(String name, String... params) {
        log(name, params);
    }

    public static void report(String name, String... params) {
        log(name, params);
    }

    public static void send(String name, String... params) {
        log(name, params);
    }

    public static void sendEvent(String name, String... params) {
        log(name, params);
    }

    /** An event with a single value, logged under the key "value". */
    public static void logEventWithValue(String name, String value) {
        log(name, "value", value);
    }

    /** The opening of a page, logged as the event with the key "page". */
    public static void logPageEnter(String page) {
        log("PAGE_ENTER", "page", page);
    }
}
