package com.baidu.homework.action;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;

/** The reply that the web actions of this package hand to the page. */
public final class LoadMoreEvent {
    private LoadMoreEvent() {
    }

    /**
     * {"code": code, "data": {...}} from the pairs; a repeated key keeps the last value, a null
     * value leaves its key out.
     */
    @SafeVarargs
    public static JSONObject feCallback(int code, Pair<String, ? extends Object>... data) {
        try {
            JSONObject json = new JSONObject();
            json.put("code", code);
            JSONObject body = new JSONObject();
            for (Pair<String, ? extends Object> pair : data) {
                body.put(pair.getFirst(), pair.getSecond());
            }
            json.put("data", body);
            return json;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
