package com.baidu.homework.activity.user.livecommon.cache;

/** Where the sign-in that is under way was started from; a finished sign-in clears it. */
public class LoginCache {

    private static String loginFrom = "";

    private LoginCache() {
    }

    public static void setLoginFrom(String from) {
        loginFrom = from == null ? "" : from;
    }
}
