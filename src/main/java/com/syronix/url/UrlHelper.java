package com.syronix.url;

import android.text.TextUtils;

import com.syronix.services.api.json.JsonBridge;
import com.syronix.services.provider.ServiceProvider;

/**
 * Web page URLs: the URL that a web view loads, and the URL that page statistics report.
 */
public final class UrlHelper {
    private UrlHelper() {
    }

    /**
     * The URL that a web view loads: the registered URL service (JsonBridge) adds the device and
     * user parameters that the link asks for; without the service the URL stays as it is.
     */
    public static String buildUrl(String url) {
        JsonBridge bridge = ServiceProvider.getService(JsonBridge.class);
        return bridge == null || TextUtils.isEmpty(url) ? url : bridge.getJsonValue(url);
    }

    /** The URL without its query and fragment, so that reports carry no user's parameters. */
    public static String sanitizeUrl(String url) {
        if (url == null) {
            return "";
        }
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            end = query;
        }
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }
}
