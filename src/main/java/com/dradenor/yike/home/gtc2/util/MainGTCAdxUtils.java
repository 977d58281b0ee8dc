package com.dradenor.yike.home.gtc2.util;

/** The user agent that the app's ad requests carry: the system's HTTP agent. */
public final class MainGTCAdxUtils {
    public static final String UA = String.valueOf(System.getProperty("http.agent"));

    private MainGTCAdxUtils() {
    }
}
