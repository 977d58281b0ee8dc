/*
 * Three gray-release switches, each defaulting to false, which getDefaultValue returns as stored.
 * The namespace is a fixed literal, so renaming the enum leaves stored values where they are.
 */
package com.baidu.homework.livecommon.preference;

import com.baidu.homework.common.utils.SharedPrefHelper;

/** Switches that the server's gray-release flags turn on or off (see GraySwitchHelper). */
public enum LiveSwitchPreference implements SharedPrefHelper.PreferenceKey {
    KEY_DISCOVER_TAB_SWITCH(false),
    KEY_INDEX_AUTO_LOGIN(false),
    KEY_RLOG_ENABLED(false);

    private final Object defaultValue;

    LiveSwitchPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "LiveSwitchPreference";
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
