package com.baidu.homework.livecommon.logreport;


import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.livecommon.log.LogBuilder;
import com.baidu.homework.livecommon.log.LiveLog;

/** Writes reports of the live module into the live log: a request's outcome, or an event with its fields. */
public class LogReporter {
    private LogReporter() {
    }

    /** How a request to the url went, and how long it took since startTime (server time, ms). */
    public static void report(String url, Throwable error, long startTime) {
        LogBuilder line = new LogBuilder()
                .put("url", url)
                .put("cost", ServerTimeUtils.getServerTime() - startTime)
                .put("success", error == null);
        if (error != null) {
            line.put("error", String.valueOf(error));
            LiveLog.error("request", line.build(), error);
        } else {
            LiveLog.info("request", line.build());
        }
    }

    /** An event of the module with its key and value pairs; an unpaired last key is left out. */
    public static void report(String module, String event, String... keyValues) {
        LogBuilder line = new LogBuilder().put("module", module).put("event", event);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            line.put(keyValues[i], keyValues[i + 1]);
        }
        LiveLog.event(event, line.build());
    }
}
