package com.work.debugplugin.core.service.event.log;

import com.work.debugplugin.util.TimeUtil;

/**
 * A line that one of the app's log channels wrote: its channel as tag, its priority and the time
 * it was heard.
 */
public class LogRecord {
    private final String tag;
    private final String content;
    private final int logType;
    private final String time;

    public LogRecord(String tag, String content, int logType) {
        this.tag = tag;
        this.content = content;
        this.logType = logType;
        this.time = TimeUtil.formatTime(System.currentTimeMillis());
    }

    public String getTag() {
        return tag;
    }

    public String getContent() {
        return content;
    }

    public int getLogType() {
        return logType;
    }

    public String getTime() {
        return time;
    }
}
