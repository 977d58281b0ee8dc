package com.work.debugplugin.core.service.event.record;

/** A code that a part of the app reported with its text: a signal's sign number and data. */
public class CodeRecord {
    private final int code;
    private final String type;

    public CodeRecord(int code, String type) {
        this.code = code;
        this.type = type;
    }

    /** The signal's sign number: the code. */
    public int getSign() {
        return code;
    }

    /** The signal's data: the type. */
    public String getContent() {
        return type;
    }

    /** The package a signal came in; these records carry none. */
    public long getPackageId() {
        return 0;
    }

    public int getCode() {
        return code;
    }

    public String getType() {
        return type;
    }
}
