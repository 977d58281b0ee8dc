package com.syronix.page.util;

import android.net.Uri;
import android.text.TextUtils;

/** Reads query parameters of a page url. */
public final class UrlParamUtils {
    private UrlParamUtils() {
    }

    /** The parameter as an int, or defaultValue when the url lacks it or it is no number. */
    public static int getIntParam(String url, String key, int defaultValue) {
        if (TextUtils.isEmpty(url)) {
            return defaultValue;
        }
        try {
            String value = Uri.parse(url).getQueryParameter(key);
            return TextUtils.isEmpty(value) ? defaultValue : Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
