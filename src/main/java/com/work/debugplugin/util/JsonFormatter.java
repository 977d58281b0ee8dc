package com.work.debugplugin.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Indents JSON text for the debug panel's rows.
 */
public class JsonFormatter {

    /** Throws JSONException when the text is no JSON object or array. */
    public static String format(String json) throws JSONException {
        String text = json == null ? "" : json.trim();
        if (text.startsWith("[")) {
            return new JSONArray(text).toString(2);
        }
        return new JSONObject(text).toString(2);
    }
}
