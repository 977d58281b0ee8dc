package com.baidu.homework.utils;

import com.baidu.homework.common.utils.SharedPrefHelper;

/** The book bag's preference keys with their defaults, stored through SharedPrefHelper. */
public enum BookBagPreference implements SharedPrefHelper.PreferenceKey {
    /** Set once the camera's device report has been sent. */
    KEY_CAMERA_DEVICE_INFO_SENDED(false);

    private final Object defaultValue;

    BookBagPreference(Object defaultValue) {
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
