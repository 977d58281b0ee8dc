package com.baidu.homework.base;

import android.net.Uri;

/** Which requests a guarded page may make besides its own site's: those to the page's own host. */
public final class UrlWhitelist {
    private UrlWhitelist() {
    }

    public static boolean isWhitelisted(String pageUrl, String requestUrl) {
        String pageHost = Uri.parse(pageUrl).getHost();
        return pageHost != null && pageHost.equalsIgnoreCase(Uri.parse(requestUrl).getHost());
    }
}
