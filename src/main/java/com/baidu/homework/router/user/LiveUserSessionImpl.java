package com.baidu.homework.router.user;

import com.baidu.homework.activity.user.livecommon.bridge.LiveUserSession;
import com.baidu.homework.activity.user.passport.UserInfoSession;

/** Keeps the session token in the login session. */
public class LiveUserSessionImpl implements LiveUserSession {

    @Override
    public void setToken(String token) {
        UserInfoSession.getInstance().setZybuss(token);
    }
}
