package com.baidu.homework.livecommon.event;

import com.baidu.homework.common.statistics.EventLogger;

/** Statistics of the live module: an event with its key and value pairs, sent through EventLogger. */
public class LiveStatistics {
    private LiveStatistics() {
    }

    public static void report(String event, String... keyValues) {
        EventLogger.report(event, keyValues);
    }
}
