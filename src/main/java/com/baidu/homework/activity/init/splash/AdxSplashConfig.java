package com.baidu.homework.activity.init.splash;

/** The settings that the splash ad requests go out with: the system's user agent. */
public final class AdxSplashConfig {

    public static String userAgent = System.getProperty("http.agent", "");

    private AdxSplashConfig() {
    }
}
