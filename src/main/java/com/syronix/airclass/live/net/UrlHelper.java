package com.syronix.airclass.live.net;

/**
 * Rewrites the url of a request that goes around the app's request queue. No host rewrite (such
 * as HTTP-DNS) is set up, so a url stays as it is.
 */
public final class UrlHelper {

    private UrlHelper() {
    }

    public static String rewriteUrl(String url) {
        return url;
    }
}
