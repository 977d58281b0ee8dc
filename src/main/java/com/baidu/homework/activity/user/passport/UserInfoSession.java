package com.baidu.homework.activity.user.passport;

import android.text.TextUtils;

import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.syronix.common.datastorage.DataStorage;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;

/**
 * The login session: the session token (zybuss) that the login screens receive, kept across
 * starts. A user counts as logged in while a token is held.
 */
public class UserInfoSession {

    private static final String KEY_ZYBUSS = "KEY_USER_SESSION_ZYBUSS";
    private static final UserInfoSession instance = new UserInfoSession();

    private String zybuss;

    private UserInfoSession() {
    }

    public static UserInfoSession getInstance() {
        return instance;
    }

    /** Takes up the token that an earlier start kept. */
    public synchronized void login() {
        if (TextUtils.isEmpty(zybuss)) {
            zybuss = DataStorage.getString(KEY_ZYBUSS);
        }
    }

    public synchronized void setZybuss(String token) {
        zybuss = token;
        DataStorage.putString(KEY_ZYBUSS, token == null ? "" : token);
    }

    public synchronized String getZybuss() {
        login();
        return zybuss == null ? "" : zybuss;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getZybuss());
    }

    /** Whether the signed-in account has a phone number bound. */
    public boolean isPhoneBound() {
        LiveUserInfo info = ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo();
        return info != null && !TextUtils.isEmpty(info.phone);
    }

    /** Ends the session (the caller clears its cached user data when cleanCache is set). */
    public synchronized void logout(boolean cleanCache) {
        zybuss = "";
        DataStorage.remove(KEY_ZYBUSS);
    }
}
