package com.baidu.homework.livecommon.util;

import android.net.Uri;
import android.text.TextUtils;

/** Reads and adds the query parameters of URLs. */
public class UrlUtils {

    private UrlUtils() {
    }

    /** The url with key=value set in its query: an existing value of the key is replaced. */
    public static String addQueryParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals(key)) {
                for (String old : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, old);
                }
            }
        }
        return builder.appendQueryParameter(key, value == null ? "" : value).build().toString();
    }

    /** The query parameter as a long, or 0 when it is missing or no number. */
    public static long getLong(Uri uri, String key) {
        try {
            return Long.parseLong(uri.getQueryParameter(key));
        } catch (Exception e) {
            return 0L;
        }
    }

    /** The query parameter as an int, or 0 when it is missing or no number. */
    public static int getInt(Uri uri, String key) {
        try {
            return Integer.parseInt(uri.getQueryParameter(key));
        } catch (Exception e) {
            return 0;
        }
    }
}
