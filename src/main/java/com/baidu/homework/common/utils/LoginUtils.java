package com.baidu.homework.common.utils;

import android.app.Activity;

import com.baidu.homework.common.login.LoginManager;

/** What follows a sign-in once its session is saved. */
public class LoginUtils {

    private LoginUtils() {
    }

    /** The app hears that the user signed in: messages, the user id of the logs, the cached videos. */
    public static void afterLogin(Activity activity) {
        LoginManager.onLoginStatusChange(true);
    }
}
