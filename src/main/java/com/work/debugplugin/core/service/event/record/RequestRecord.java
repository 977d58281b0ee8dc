package com.work.debugplugin.core.service.event.record;

/** A plain log message. */
public class RequestRecord {
    private final String message;

    public RequestRecord(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
