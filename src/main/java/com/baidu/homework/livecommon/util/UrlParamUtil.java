/*
 * Each method parses the string with parse, which gives null for an empty url. For a null or
 * non-hierarchical uri it returns the default, or the url unchanged, before touching the query.
 * Numeric and boolean reads then go through UriUtils, so they share its trimming and its
 * true/false rules.
 */
package com.baidu.homework.livecommon.util;

import android.net.Uri;
import android.text.TextUtils;

/** Reads and sets the query parameters of a URL given as a string. */
public class UrlParamUtil {
    private UrlParamUtil() {
    }

    private static Uri parse(String url) {
        // Uri.parse accepts almost any string, so only empty input is caught here; each caller
        // checks for hierarchy itself.
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }

    public static boolean hasParam(String url, String key) {
        Uri uri = parse(url);
        // A key with an empty value, as in ?a=&b=1, still counts as present, because its value is
        // an empty string, not null.
        return uri != null && uri.isHierarchical() && uri.getQueryParameter(key) != null;
    }

    public static String getStringParam(String url, String key, String defaultValue) {
        Uri uri = parse(url);
        String value = uri != null && uri.isHierarchical() ? uri.getQueryParameter(key) : null;
        // Unlike UriUtils.getString, an empty value is returned as it is and not replaced by the
        // default.
        return value != null ? value : defaultValue;
    }

    public static int getIntParam(String url, String key) {
        return getIntParam(url, key, 0);
    }

    public static int getIntParam(String url, String key, int defaultValue) {
        Uri uri = parse(url);
        return uri != null && uri.isHierarchical() ? UriUtils.getInt(uri, key, defaultValue) : defaultValue;
    }

    public static boolean getBooleanParam(String url, String key) {
        return getBooleanParam(url, key, false);
    }

    public static boolean getBooleanParam(String url, String key, boolean defaultValue) {
        Uri uri = parse(url);
        return uri != null && uri.isHierarchical() ? UriUtils.getBoolean(uri, key, defaultValue) : defaultValue;
    }

    /** The URL with the parameter set to value, replacing an earlier value of the same key. */
    public static String putParam(String url, String key, String value) {
        Uri uri = parse(url);
        if (uri == null || !uri.isHierarchical()) {
            return url;
        }
        // The query is cleared and rebuilt: every value of the other keys is appended again in
        // first-seen order, the key is dropped wherever it stood, and its new value goes last. For
        // example, ?k=1&a=2&k=3 with k=9 gives ?a=2&k=9.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals(key)) {
                for (String old : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, old);
                }
            }
        }
        return builder.appendQueryParameter(key, value).build().toString();
    }
}
