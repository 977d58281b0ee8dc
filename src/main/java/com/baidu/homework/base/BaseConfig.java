package com.baidu.homework.base;

import com.baidu.homework.activity.user.passport.UserInfoSession;

import java.util.List;

/** The host that the app's own requests go to, and the cookies that carry its login. */
public final class BaseConfig {

    private BaseConfig() {
    }

    public static String getHost() {
        return HostConfig.getHost();
    }

    /** Adds the login cookie, ZYBUSS, while a user is logged in. */
    public static void appendCookies(Class<String> type, List<String> cookies) {
        UserInfoSession session = UserInfoSession.getInstance();
        if (session.isLogin()) {
            cookies.add("ZYBUSS=" + session.getZybuss());
        }
    }
}
