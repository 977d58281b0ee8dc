package com.dradenor.lib;

import com.baidu.homework.common.utils.SharedPrefHelper;

/**
 * Settings of the shared library layer: whether requests go over https.
 */
public enum LibPreference implements SharedPrefHelper.PreferenceKey {
    HTTPS(false);

    private final Object defaultValue;

    LibPreference(Object defaultValue) {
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
