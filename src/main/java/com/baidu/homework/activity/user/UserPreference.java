package com.baidu.homework.activity.user;

import com.baidu.homework.common.utils.SharedPrefHelper;

/**
 * The account's settings stored through SharedPrefHelper: whether the password is still unset
 * (login was by verify code), the profile-completion tip, the last nickname change and the
 * new-user flag.
 */
public enum UserPreference implements SharedPrefHelper.PreferenceKey {
    USE_VERIFY_CODE_LOGIN(false),
    IS_COMPLETED_INFO_TIPS_SHOW(false),
    KEY_LATEST_CHANGED_NICKNAME_TIME(0L),
    NEW_USER(false);

    private final Object defaultValue;

    UserPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        return getDeclaringClass().getSimpleName();
    }
}
