package com.baidu.homework.livecommon.json;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds a JSON object one pair at a time, for log lines. */
public class JsonBuilder {
    private final JSONObject json = new JSONObject();

    public JsonBuilder put(String key, Object value) {
        try {
            json.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException ignored) {
            // a null key is left out
        }
        return this;
    }

    public String build() {
        return json.toString();
    }
}
