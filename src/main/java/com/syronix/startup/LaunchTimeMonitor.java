package com.syronix.startup;

import android.os.SystemClock;

import com.syronix.common.logger.Logger;

/**
 * Times the start: from the launch screen's creation to its finish, and how long a splash ad
 * kept it (splashCostTime, set by the launch screen).
 */
public final class LaunchTimeMonitor {
    private static final Logger logger = new Logger("LaunchTimeMonitor", true);

    /** Milliseconds that the splash ad showed; 0 when none was shown. */
    public static long splashCostTime;

    private static long initCreateTime;

    private LaunchTimeMonitor() {
    }

    public static void onInitCreate() {
        initCreateTime = SystemClock.elapsedRealtime();
    }

    /** Logs the launch screen's time, less the splash ad's, for a fast (cold) boot or not. */
    public static void onInitFinish(boolean fastBoot) {
        if (initCreateTime == 0) {
            return;
        }
        long cost = SystemClock.elapsedRealtime() - initCreateTime - splashCostTime;
        logger.i("LaunchTimeMonitor", "init cost " + cost + " ms, splash " + splashCostTime + " ms, fastBoot " + fastBoot);
        initCreateTime = 0;
    }
}
