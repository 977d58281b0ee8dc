/*
 * getString is the only method that reads the uri. The numeric and boolean readers go through it,
 * so a null or opaque uri, a missing key and an empty value all end at the caller's default, or at
 * 0 or false.
 */
package com.baidu.homework.livecommon.util;

import android.net.Uri;
import android.text.TextUtils;

/** Reads typed query parameters of a route uri; a missing or malformed value gives the default. */
public class UriUtils {
    private UriUtils() {
    }

    public static String getString(Uri uri, String key) {
        // getQueryParameter throws on opaque uris such as mailto:x, so those give an empty string
        // instead.
        if (uri == null || uri.isOpaque()) {
            return "";
        }
        String value = uri.getQueryParameter(key);
        return value == null ? "" : value;
    }

    public static long getLong(Uri uri, String key) {
        return getLong(uri, key, 0L);
    }

    public static long getLong(Uri uri, String key, long defaultValue) {
        try {
            String value = getString(uri, key);
            // The value is trimmed before parsing, so ?id=%2042 gives 42. ?id=4x2, or a value
            // beyond the range of long, throws NumberFormatException and gives the default.
            return TextUtils.isEmpty(value) ? defaultValue : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int getInt(Uri uri, String key) {
        return getInt(uri, key, 0);
    }

    public static int getInt(Uri uri, String key, int defaultValue) {
        try {
            String value = getString(uri, key);
            return TextUtils.isEmpty(value) ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean getBoolean(Uri uri, String key) {
        return getBoolean(uri, key, false);
    }

    /** "true" or "1" is true, "false" or "0" false. */
    public static boolean getBoolean(Uri uri, String key, boolean defaultValue) {
        String value = getString(uri, key);
        // Case is ignored only for the words; "1" and "0" must match exactly, and "yes" or "2"
        // falls to the default.
        if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
            return false;
        }
        return defaultValue;
    }
}
