package com.syronix.down.control.util;

public class UrlUtils {
    /** The URL without its query and fragment, so one file under changing parameters is one download. */
    public static String getUrl(String url) {
        if (url == null) {
            return "";
        }
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) end = query;
        if (fragment >= 0 && fragment < end) end = fragment;
        return url.substring(0, end);
    }
}
