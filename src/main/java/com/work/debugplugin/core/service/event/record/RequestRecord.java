package com.work.debugplugin.core.service.event.record;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * A plain log message; the network page reads it as a request to the URL it names, started when
 * the record was made.
 */
public class RequestRecord {
    private final String message;
    private final long startTime = System.currentTimeMillis();

    public RequestRecord(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return message;
    }

    public long getStartTime() {
        return startTime;
    }

    /** The query parameters of the URL, by name. */
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        Uri uri = Uri.parse(message);
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }
}
