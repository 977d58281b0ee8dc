/*
 * Reads a single query parameter from a URL string through the INSTANCE singleton. An empty URL,
 * or one with no query part, yields the literal "universal". A missing or empty parameter yields
 * defaultValue.
 */
package com.baidu.homework.activity.live.web.deer.util;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class UrlParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final UrlParams INSTANCE = new UrlParams();

    private UrlParams() {
    }

    public final String getParamOrDefault(String inputUrl, String param, String defaultValue) {
        PatchProxyResult patchProxy =
                PatchProxy.proxy(new Object[]{inputUrl, param, defaultValue}, this, changeQuickRedirect, false,
                        3441, new Class[]{String.class, String.class, String.class}, String.class);
        if (patchProxy.isSupported) {
            return ((String) patchProxy.result);
        }
        if (TextUtils.isEmpty(inputUrl)) {
            return "universal";
        }
        Uri uri = Uri.parse(inputUrl);
        if (TextUtils.isEmpty(uri.getEncodedQuery())) {
            return "universal";
        }
        try {
            // Android's Uri throws UnsupportedOperationException here for non-hierarchical URIs;
            // it is caught so the method falls through to defaultValue.
            String value = uri.getQueryParameter(param);
            // Mapping null to "" means an absent parameter and an empty one both reach
            // defaultValue.
            value = value == null ? "" : value;
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }
}
