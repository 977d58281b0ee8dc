package com.work.debugplugin.core.service.event.record;

/** An entry point that was taken, with the action and the data it carried. */
public class EntryRecord {
    private final String entry;
    private final String action;
    private final String data;

    public EntryRecord(String entry, String action, String data) {
        this.entry = entry;
        this.action = action;
        this.data = data;
    }

    /** The callback of the action request that this answers. */
    public String getId() {
        return entry;
    }

    public String getResponse() {
        return data;
    }

    public String getEntry() {
        return entry;
    }

    public String getAction() {
        return action;
    }

    public String getData() {
        return data;
    }
}
