package com.baidu.homework.livecommon.util;

import android.os.SystemClock;

/** Tells a repeated tap from a new one: a tap within the interval of the last one is a repeat. */
public class FastClickUtils {
    /** Taps closer than this, in ms, count as one. */
    private static final long INTERVAL = 500;

    private static long lastClickTime;

    private FastClickUtils() {
    }

    /** True when this tap follows the last one within the interval; the tap is remembered. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime > 0 && now - lastClickTime < INTERVAL;
        lastClickTime = now;
        return fast;
    }

    public static boolean continuousClick() {
        return isFastClick();
    }
}
