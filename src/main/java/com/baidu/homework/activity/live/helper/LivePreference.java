/*
 * Each constant pairs a stored setting with its default value, and the boxed default's type (long,
 * boolean, int or String) is the type the setting holds.
 */
package com.baidu.homework.activity.live.helper;

import com.baidu.homework.common.utils.SharedPrefHelper;

/** The user's grade and school settings and the Flutter login flag, stored through SharedPrefHelper. */
public enum LivePreference implements SharedPrefHelper.PreferenceKey {
    KEY_LIVE_LAST_CHANGE_GRADE_TIME(0L),
    KEY_NOT_SET_GRADE(false),
    KEY_USER_SCHOOL_CITY_ID(0),
    KEY_USER_EDUCATIONAL_SYSTEM(""),
    KEY_FLUTTER_LOGIN_FAILED(false);

    private final Object defaultValue;

    LivePreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        // getDeclaringClass rather than getClass, so the namespace stays "LivePreference" even for
        // a constant with a body of its own.
        return getDeclaringClass().getSimpleName();
    }
}
