package com.baidu.homework.common;

import com.baidu.homework.common.utils.SharedPrefHelper;

/**
 * Keys of the logged-in user's stored data: the first-login flag, the user info object and the
 * passport session text.
 */
public enum UserInfoPreference implements SharedPrefHelper.PreferenceKey {
    KEY_IS_FIRST_HANDLE_LOGIN(1),
    KEY_USER_INFO(null),
    KEY_PASSPORT_ZYBUSS("");

    private final Object defaultValue;

    UserInfoPreference(Object defaultValue) {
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
