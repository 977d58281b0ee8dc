package com.melviro;

import org.json.JSONObject;

/** Carries an action's answer back to the Flutter side that asked for it. */
public interface JsCallback {
    void onResponse(JSONObject result);
}
