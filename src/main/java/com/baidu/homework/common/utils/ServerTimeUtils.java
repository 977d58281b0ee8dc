package com.baidu.homework.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The server's clock as this client sees it: local time corrected by the offset that the last
 * server reply gave (see sync).
 */
public class ServerTimeUtils {
    private static volatile long offsetMillis;

    /** Records the server's time, as a reply's Date header gives it, to correct the local clock. */
    public static void sync(long serverMillis) {
        offsetMillis = serverMillis - System.currentTimeMillis();
    }

    public static long getServerTime() {
        return System.currentTimeMillis() + offsetMillis;
    }

    public static long getServerTimeMillis() {
        return getServerTime();
    }

    public static long getTime() {
        return getServerTime();
    }

    public static long getCurrentTime() {
        return getServerTime();
    }

    public static long currentTime() {
        return getServerTime();
    }

    public static Date getServerDate() {
        return new Date(getServerTime());
    }

    public static Date now() {
        return getServerDate();
    }

    /** A time in milliseconds as "yyyy-MM-dd HH:mm:ss". */
    public static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /** A number of at least two digits: 5 gives "05", 12 gives "12". */
    public static String formatTimeDoubleLength(long value) {
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }
}
