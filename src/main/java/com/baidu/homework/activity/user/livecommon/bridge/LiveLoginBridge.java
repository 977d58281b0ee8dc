package com.baidu.homework.activity.user.livecommon.bridge;

import android.app.Activity;

/** What the account screens ask of the login: to log in again by itself, and to reload the user. */
public interface LiveLoginBridge {
    void setAutoLogin(boolean autoLogin);

    void refresh(Activity activity);
}
