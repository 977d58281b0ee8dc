/*
 * Contract reading a JSON value by name and passing close events to a CloseCallback, whose close
 * may throw JSONException.
 */
package com.syronix.services.api.json;

import org.json.JSONException;

public interface JsonBridge {
    public String getJsonValue(String jsonName);

    public void setCloseCallback(CloseCallback callback);
    public void notifyClose(CloseCallback callback) throws JSONException;

    public interface CloseCallback {
        void close(String jsonValue) throws JSONException;
    }
}
