package com.baidu.homework.livecommon.preference;

import com.baidu.homework.livecommon.util.LivePreferenceUtils;

/**
 * Preference keys of the lessons that the student has sat in: the intelligent concern's rules,
 * the address they came from and the student's recorded answers.
 */
public enum LiveLessonPreference implements LivePreferenceUtils.DefaultValueInterface {
    KEY_LIVE_INTELLIGENT_CONCERN_ANSWER_INFO(""),
    KEY_LIVE_INTELLIGENT_CONCERN_CONFIG(""),
    KEY_LIVE_INTELLIGENT_CONCERN_CONFIG_URL("");

    private final Object defaultValue;

    LiveLessonPreference(Object defaultValue) {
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
