/*
 * Gives the app one shared cookie manager whose every call goes straight to the platform's
 * android.webkit.CookieManager, so the cookies set or read here are the ones the system WebView
 * sends and stores.
 */
package com.syronix.common.web;

/** The cookies that pages see, kept by the system kernel's cookie store. */
public class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on each call rather than kept in a field, so building INSTANCE touches nothing of
     * the platform.
     */
    private android.webkit.CookieManager system() {
        return android.webkit.CookieManager.getInstance();
    }

    public void setAcceptCookie(boolean accept) {
        system().setAcceptCookie(accept);
    }

    public boolean acceptCookie() {
        return system().acceptCookie();
    }

    public void setCookie(String url, String value) {
        system().setCookie(url, value);
    }

    public String getCookie(String url) {
        return system().getCookie(url);
    }

    public void removeAllCookies() {
        system().removeAllCookies(null);
    }

    public void flush() {
        system().flush();
    }
}
