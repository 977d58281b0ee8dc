package com.melviro;

import org.json.JSONObject;

/** A handler of the actions of one type. */
public interface ActionHandler extends FalconHandler {
    void handleAction(String action, JSONObject params, JsCallback callback);

    @Override
    default void handle(String action, JSONObject args, JsCallback callback) {
        handleAction(action, args, callback);
    }
}
