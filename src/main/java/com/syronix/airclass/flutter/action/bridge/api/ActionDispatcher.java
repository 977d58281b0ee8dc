/*
 * Declares the calls a bridge exposes, each replying through a JsCallback: overloaded dispatch
 * variants keyed by a code, an activity, a port, an IP or an HTTP method/url/data triple, plus
 * handle, cancel, stop, prepare and finish. All methods except cancel and stop may throw
 * JSONException.
 */
package com.syronix.airclass.flutter.action.bridge.api;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.melviro.JsCallback;

import org.json.JSONException;

public interface ActionDispatcher {

    void dispatch(int code,  JsCallback callback) throws JSONException;

    void dispatch(Activity activity, JsCallback callback) throws JSONException;

    void dispatch(JsCallback callback) throws JSONException;

    void dispatch(JsCallback callback, Integer code) throws JSONException;

    /**
     * Passing a bare null as the first argument is ambiguous with the Activity overload, so a
     * caller must cast it to Integer or Activity.
     */
    void dispatch(@Nullable Integer code, JsCallback callback) throws JSONException;

    void dispatch(Integer code, Integer port, JsCallback callback) throws JSONException;

    void dispatch(Integer code, String ip, JsCallback callback) throws JSONException;

    void dispatch(String method, String url, String data, JsCallback callback) throws JSONException;

    void handle(final JsCallback callback) throws JSONException;

    void cancel(final JsCallback callback);

    void stop(final JsCallback callback);

    void prepare(final JsCallback callback) throws JSONException;

    void finish(final JsCallback callback) throws JSONException;
}
