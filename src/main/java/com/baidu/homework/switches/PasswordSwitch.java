package com.baidu.homework.switches;

import com.baidu.homework.activity.user.UserPreference;
import com.baidu.homework.common.utils.SharedPrefHelper;

/** Whether the account has a password: not while the user signed in by verify code and set none. */
public final class PasswordSwitch {

    private PasswordSwitch() {
    }

    public static boolean isPasswordSet() {
        return !SharedPrefHelper.getBoolean(UserPreference.USE_VERIFY_CODE_LOGIN);
    }
}
