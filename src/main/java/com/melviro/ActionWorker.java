package com.melviro;

import org.json.JSONException;
import org.json.JSONObject;

/** A handler of a whole category of actions, which picks the action by its name. */
public interface ActionWorker extends FalconHandler {
    void execute(String action, JSONObject args, JsCallback callback) throws JSONException;

    @Override
    default void handle(String action, JSONObject args, JsCallback callback) throws JSONException {
        execute(action, args, callback);
    }
}
