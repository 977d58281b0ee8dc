package com.work.debugplugin.core.service.event.record;

/** A key and its value, or a network error's code and message with the status it was given. */
public class ResponseRecord {
    private final String key;
    private final String value;
    private final int status;

    public ResponseRecord(String key, String value) {
        this.key = key;
        this.value = value;
        this.status = 0;
    }

    public ResponseRecord(int code, String message, int status) {
        this.key = String.valueOf(code);
        this.value = message;
        this.status = status;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /** The URL of the request this answers: the key. */
    public String getUrl() {
        return key;
    }

    public String getResponse() {
        return value;
    }

    public int getStatus() {
        return status;
    }
}
