package com.baidu.homework.common.utils;

import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;

/** The stored state of the signed-in user's login (first login, newly registered). */
public class LoginStateUtils {

    private LoginStateUtils() {
    }

    /** After a logout the next login starts again from the stored defaults. */
    public static void onLogout() {
        LivePreferenceUtils.remove(LiveCommonPreference.KEY_LIVE_USER_LOGIN_STATE);
        LivePreferenceUtils.remove(LiveCommonPreference.KEY_LIVE_USER_REGISTER_STATE);
    }
}
