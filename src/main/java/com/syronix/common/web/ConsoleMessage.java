/*
 * An immutable console line: its text, source, line number and level, read through record-style
 * accessors.
 */
package com.syronix.common.web;

/** A line that a page writes to its JavaScript console. */
public class ConsoleMessage {
    /**
     * DEBUG comes after ERROR, so ordinal order does not follow severity.
     */
    public enum MessageLevel {
        TIP, LOG, WARNING, ERROR, DEBUG
    }

    private final String message;
    private final String sourceId;
    private final int lineNumber;
    private final MessageLevel level;

    /**
     * Stores the arguments as given, with no null checks, so any accessor but lineNumber may
     * return null.
     */
    public ConsoleMessage(String message, String sourceId, int lineNumber, MessageLevel level) {
        this.message = message;
        this.sourceId = sourceId;
        this.lineNumber = lineNumber;
        this.level = level;
    }

    public String message() {
        return message;
    }

    public String sourceId() {
        return sourceId;
    }

    public int lineNumber() {
        return lineNumber;
    }

    public MessageLevel messageLevel() {
        return level;
    }
}
