package com.baidu.homework.livecommon.util;

import android.net.Uri;
import android.text.TextUtils;

/** Reads typed query parameters of a route uri, as {@link UriUtils} does, with the caller's defaults. */
public class ParamUtils {
    private ParamUtils() {
    }

    public static int getInt(Uri uri, String key, int defaultValue) {
        return UriUtils.getInt(uri, key, defaultValue);
    }

    public static long getLong(Uri uri, String key) {
        return UriUtils.getLong(uri, key);
    }

    public static String getString(Uri uri, String key, String defaultValue) {
        String value = UriUtils.getString(uri, key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
