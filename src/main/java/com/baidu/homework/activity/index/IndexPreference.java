/*
 * Each constant is a key whose value type is fixed by its default: Integer for the version and
 * city codes, Long for the setup date and the ignore time.
 */
package com.baidu.homework.activity.index;

import com.baidu.homework.common.utils.SharedPrefHelper;

/** The home page's preference keys with their defaults, stored through SharedPrefHelper. */
public enum IndexPreference implements SharedPrefHelper.PreferenceKey {
    KEY_CURRENT_VERSION_CODE(0),
    KEY_LAST_VERSION_CODE(0),
    KEY_SETUP_DATE(0L),
    KEY_LOCATION_CITY_CODE(0),
    KEY_VERSION_LAST_IGNORE_TIME(0L);

    private final Object defaultValue;

    IndexPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        // Every key shares the namespace "IndexPreference".
        return getDeclaringClass().getSimpleName();
    }
}
