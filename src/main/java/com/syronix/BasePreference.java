package com.syronix;

import com.baidu.homework.common.utils.SharedPrefHelper;

/** Base settings stored through SharedPrefHelper: the HTTP DNS switch, off until it is set. */
public enum BasePreference implements SharedPrefHelper.PreferenceKey {
    HTTP_DNS_SWITCH(false);

    private final Object defaultValue;

    BasePreference(Object defaultValue) {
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
