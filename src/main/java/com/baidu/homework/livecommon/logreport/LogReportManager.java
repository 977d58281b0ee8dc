package com.baidu.homework.livecommon.logreport;

import com.syronix.arc.gate.Arc;

/** Sends the log lines that the app keeps (the home page's "hall" log) to the cloud through Arc. */
public class LogReportManager {
    /** The log types that an upload sends. */
    private static final String[] TYPES = {"hall"};
    private static final LogReportManager INSTANCE = new LogReportManager();

    private LogReportManager() {
    }

    public static LogReportManager getInstance() {
        return INSTANCE;
    }

    public void upload() {
        for (String type : TYPES) {
            Arc.logWannaToCloudWithType(type);
        }
    }
}
