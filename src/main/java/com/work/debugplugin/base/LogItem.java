/*
 * Holds one log line for display: its time, tag, priority as a number and as text, content, an
 * expanded flag and a text color. The constructors choose the color from the priority and from
 * whether the content contains the literal checked in each; any line that matches neither rule
 * keeps the default grey.
 */
package com.work.debugplugin.base;

import com.work.debugplugin.util.TimeUtil;

public class LogItem extends AdapterItem {

    private String time;
    private String tag;
    private String logTypeStr;
    private int logType;
    private String content;
    /**
     * Whether the line is shown expanded; it starts collapsed and is changed only through
     * setExplend.
     */
    private boolean isExplend = false;
    private int color = 0xFF776E6E;

    /**
     * Time is the current clock formatted by TimeUtil. Red when logType is 5 or the content
     * contains the checked literal, green when it is 3; content must not be null because contains
     * is called on it.
     */
    public LogItem(int logType, String logTypeStr, String content) {
        this.logType = logType;
        this.logTypeStr = logTypeStr;
        this.content = content;
        this.time = TimeUtil.formatTime(System.currentTimeMillis());

        if (logType == 5 || content.contains("失败")) {
            color = 0xFFFF0000;
        } else if (logType == 3) {
            color = 0xFF00FF00;
        }
    }

    /**
     * Unlike the first constructor, logType 5 alone does not give red here; only the content check
     * does.
     */
    public LogItem(int logType, String logTypeStr, String tag, String content) {
        this.logType = logType;
        this.logTypeStr = logTypeStr;
        this.tag = tag;
        this.content = content;
        this.time = TimeUtil.formatTime(System.currentTimeMillis());

        if (content.contains("失败")) {
            color = 0xFFFF0000;
        } else if (logType == 3) {
            color = 0xFF00FF00;
        }
    }


    /**
     * Sets the inherited type field and leaves the color at the default grey.
     */
    public LogItem(String tag, String content, int type) {
        this.tag = tag;
        this.content = content;
        this.type = type;
        this.time = TimeUtil.formatTime(System.currentTimeMillis());
    }

    /** A log channel's line: logTypeStr is its priority as text, time when it was heard. */
    public LogItem(String tag, String content, String logTypeStr, String time) {
        this.tag = tag;
        this.content = content;
        this.logTypeStr = logTypeStr;
        // parseInt throws NumberFormatException when logTypeStr is not a decimal integer; for
        // example "6" gives red and "3" gives green.
        this.logType = Integer.parseInt(logTypeStr);
        this.time = time;
        if (logType >= 6 || content.contains("失败")) {
            color = 0xFFFF0000;
        } else if (logType == 3) {
            color = 0xFF00FF00;
        }
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTag() {
        return tag;
    }

    public String getLogTypeStr() {
        return logTypeStr;
    }

    public int getLogType() {
        return logType;
    }

    public String getContent() {
        return content;
    }

    public boolean isExplend() {
        return isExplend;
    }

    public void setExplend(boolean isExplend) {
        this.isExplend = isExplend;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
