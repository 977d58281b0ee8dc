package com.baidu.homework.livecommon.log;

import org.json.JSONException;
import org.json.JSONObject;

/** Collects the fields of a log line and writes them as one JSON object, in the order put. */
public class LogBuilder {
    private final JSONObject fields = new JSONObject();

    /** Adds a field; a later put under the same key replaces the value. */
    public LogBuilder put(String key, Object value) {
        try {
            fields.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            // Only a null key or a non-finite number lands here; the field is left out.
        }
        return this;
    }

    public String build() {
        return fields.toString();
    }

    @Override
    public String toString() {
        return build();
    }
}
