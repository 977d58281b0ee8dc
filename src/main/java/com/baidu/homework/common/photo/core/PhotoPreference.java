package com.baidu.homework.common.photo.core;

import com.baidu.homework.common.utils.SharedPrefHelper;

/** The photo screens' settings: whether the guide after the first photo is still to show. */
public enum PhotoPreference implements SharedPrefHelper.PreferenceKey {
    KEY_PHOTO_FINISH_SHOW_GUIDE(true);

    private final Object defaultValue;

    PhotoPreference(Object defaultValue) {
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
