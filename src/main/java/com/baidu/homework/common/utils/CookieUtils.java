package com.baidu.homework.common.utils;

/**
 * Cookies that every request of the app's own sends before the login cookie, which BaseConfig
 * adds; there are none.
 */
public final class CookieUtils {
    public static final String[] BASE_COOKIES = {};

    private CookieUtils() {
    }
}
