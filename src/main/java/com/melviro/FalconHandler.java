package com.melviro;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the Flutter actions registered under its name with FalconDispatcher; the processor
 * hands it each action with its arguments and the callback that carries the answer back.
 */
public interface FalconHandler {
    String getActionName();

    void handle(String action, JSONObject args, JsCallback callback) throws JSONException;
}
