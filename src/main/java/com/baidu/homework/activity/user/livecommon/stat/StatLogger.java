package com.baidu.homework.activity.user.livecommon.stat;

import com.baidu.homework.common.statistics.EventLogger;

/** Sends a login-page statistics event with the page or place that it came from. */
public final class StatLogger {

    private StatLogger() {
    }

    public static void log(String eventId, String refer) {
        EventLogger.log(eventId, "refer", refer);
    }
}
