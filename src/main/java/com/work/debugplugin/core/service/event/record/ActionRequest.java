package com.work.debugplugin.core.service.event.record;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A web action that a page called: its name, its parameters as JSON text and the page's callback
 * function.
 */
public class ActionRequest {
    private final String name;
    private final String params;
    private final String callbackFun;

    public ActionRequest(String name, String params, String callbackFun) {
        this.name = name;
        this.params = params;
        this.callbackFun = callbackFun;
    }

    /** The callback function, which the answer to this request carries too. */
    public String getId() {
        return callbackFun;
    }

    public String getActionName() {
        return name;
    }

    public String getActionParams() {
        return params;
    }

    /** The top-level fields of the parameters, as text. */
    public HashMap<String, String> getRequestParams() {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(params);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            // Parameters that are no JSON object have no fields to list.
        }
        return map;
    }

    public String getName() {
        return name;
    }

    public String getParams() {
        return params;
    }

    public String getCallbackFun() {
        return callbackFun;
    }
}
