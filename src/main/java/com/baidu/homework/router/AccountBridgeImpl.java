package com.baidu.homework.router;

import android.app.Activity;

import com.baidu.homework.activity.user.UserStateProvider;
import com.baidu.homework.activity.user.passport.UserInfoSession;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.base.BaseApplication;
import com.syronix.services.api.account.AccountBridge;
import com.syronix.services.provider.ServiceProvider;

/**
 * The account bridge of the shared modules: the login session (UserInfoSession), the user's
 * profile from the user state provider, and what its callers ask of the app (the install channel,
 * whether the app shows a screen, the screen on top, another service).
 */
public class AccountBridgeImpl implements AccountBridge {

    private static UserStateProvider user() {
        return ServiceProvider.getService(UserStateProvider.class);
    }

    @Override
    public boolean isLogin() {
        return UserInfoSession.getInstance().isLogin();
    }

    @Override
    public void logout() {
        UserInfoSession.getInstance().logout(true);
    }

    @Override
    public boolean isVip() {
        return user().isVip();
    }

    /** 1 for a teacher, 0 for a student. */
    @Override
    public int getUserType() {
        return user().isTeacher() ? 1 : 0;
    }

    @Override
    public String getAvatarUrl() {
        return user().getAvatar();
    }

    @Override
    public String getNickname() {
        return user().getNickname();
    }

    /** The caller shows this as the app's install channel. */
    @Override
    public String getPhone() {
        return BaseApplication.getChannel();
    }

    @Override
    public String getToken() {
        return UserInfoSession.getInstance().getZybuss();
    }

    /** A field of the user by its name (uid, nickname, avatar, token); null for another name. */
    @Override
    public String getUserField(String key) {
        if ("uid".equals(key)) {
            return getUserId();
        } else if ("nickname".equals(key)) {
            return getNickname();
        } else if ("avatar".equals(key)) {
            return getAvatarUrl();
        } else if ("token".equals(key)) {
            return getToken();
        }
        return null;
    }

    @Override
    public String getUserId() {
        return user().getUserId();
    }

    /** A setting of the user's state: "grade" or "school"; null for another name. */
    @Override
    public String getSetting(String key) {
        if ("grade".equals(key)) {
            return user().getGrade();
        } else if ("school".equals(key)) {
            return user().getSchool();
        }
        return null;
    }

    /** The callers ask whether the app shows one of its screens. */
    @Override
    public boolean isBound() {
        return BaseApplication.isAppInForground();
    }

    @Override
    public boolean isGuest() {
        return !isLogin();
    }

    @Override
    public Activity getTopActivity() {
        return AppContextHolder.getTopActivity();
    }

    @Override
    public <T> T getService(String name, Class<T> defaultIfMissing) {
        return ServiceProvider.getService(defaultIfMissing);
    }
}
