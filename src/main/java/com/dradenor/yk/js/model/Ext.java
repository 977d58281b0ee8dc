/*
 * Turns key/value pairs into JSON object text and then wraps that text again as a quoted JSON
 * string literal, so it can be passed as one string argument.
 */
package com.dradenor.yk.js.model;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

public final class Ext {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Ext INSTANCE = new Ext();

    private Ext() {
    }

    public final String processJson(Pair<String, ? extends Object>... data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 59528, new Class[]{Pair[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Example: pairs ("a", 1) and ("b", "x") give {"a":1,"b":"x"}; a repeated key keeps the
        // last value, because put replaces it.
        JSONObject dataJson = new JSONObject();
        try {
            for (Pair<String, ? extends Object> pair : data) {
                dataJson.put(pair.component1(), pair.component2());
            }
        } catch (JSONException e) {
            // 受检异常原样抛出，不做包装
            throw sneakyThrow(e);
        }

        String properJson = new Gson().toJson(dataJson.toString());//双层转义
        return properJson;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
