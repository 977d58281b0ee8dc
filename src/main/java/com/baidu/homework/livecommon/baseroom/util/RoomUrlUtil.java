package com.baidu.homework.livecommon.baseroom.util;

import android.net.Uri;
import android.text.TextUtils;

/** Parts of a room request's url. */
public class RoomUrlUtil {

    /** The host of the url, or "" when it has none. */
    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }
}
