package com.baidu.homework.activity.user.livecommon.bridge;

/** The signed-in user's session token. */
public interface LiveUserSession {
    void setToken(String token);
}
