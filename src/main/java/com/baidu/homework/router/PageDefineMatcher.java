package com.baidu.homework.router;

import android.net.Uri;

import com.baidu.homework.router2.AppRouterPage;

/**
 * The app's own links: approuter://HOST/path?query. A link of this scheme whose path names an
 * AppRouterPage is a page of the app.
 */
public final class PageDefineMatcher {

    private static final String SCHEME = AppRouterPage.APPROUTER_SCHEME;
    private static final String HOST = "www.syronix.com";

    private PageDefineMatcher() {
    }

    public static String getScheme() {
        return SCHEME;
    }

    public static String getHost() {
        return HOST;
    }

    /** The page that the link opens; null when it is no page of the app. */
    public static AppRouterPage match(Uri uri) {
        if (!SCHEME.equals(uri.getScheme())) {
            return null;
        }
        AppRouterPage page = AppRouterPage.tryFindLandPageByScheme(uri.toString());
        return page == AppRouterPage.NONE ? null : page;
    }
}
