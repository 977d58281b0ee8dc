package com.baidu.homework.livecommon.debug;

import com.baidu.homework.livecommon.AppVersion;

/** The user that the debug tools show. */
public final class DebugUserInfo {
    private DebugUserInfo() {
    }

    /** The logged-in user's id; 0 without a user. */
    public static long getUid() {
        return AppVersion.getInstance().getUid();
    }
}
