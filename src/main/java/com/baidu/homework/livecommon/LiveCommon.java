package com.baidu.homework.livecommon;

import android.app.Application;

import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;

/** The live module's side of the login state: a new login or a logout drops the last user's room entries. */
public class LiveCommon {
    private static final LiveCommon INSTANCE = new LiveCommon();

    private boolean login;

    private LiveCommon() {
    }

    public static LiveCommon getInstance() {
        return INSTANCE;
    }

    public static Application getApplication() {
        return AppVersion.getApplication();
    }

    public boolean isLogin() {
        return login;
    }

    /** Keeps the new state and forgets the room entries kept in memory for the last user. */
    public void onLoginStatusChange(boolean isLogin) {
        login = isLogin;
        StepInfoCache.getInstance().clearMemory();
    }
}
