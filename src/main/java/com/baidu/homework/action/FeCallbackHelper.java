package com.baidu.homework.action;

import org.json.JSONException;
import org.json.JSONObject;

/** The answers that the app's web actions give a page: status 0 with the data, or -1 with the reason. */
final class FeCallbackHelper {
    private FeCallbackHelper() {
    }

    static JSONObject success(JSONObject data) {
        return answer(0, "", data);
    }

    static JSONObject error(String msg) {
        return answer(-1, msg, new JSONObject());
    }

    private static JSONObject answer(int status, String msg, JSONObject data) {
        try {
            return new JSONObject().put("status", status).put("msg", msg).put("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
