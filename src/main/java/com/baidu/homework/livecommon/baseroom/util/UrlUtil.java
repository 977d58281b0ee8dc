package com.baidu.homework.livecommon.baseroom.util;

import android.net.Uri;
import android.text.TextUtils;

/** The parts of a request's URL that the room's reports carry. */
public final class UrlUtil {
    private UrlUtil() {
    }

    /** The host of the URL, or "" for an empty or relative one. */
    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }
}
