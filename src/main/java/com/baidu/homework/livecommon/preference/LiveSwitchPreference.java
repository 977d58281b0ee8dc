package com.baidu.homework.livecommon.preference;

import com.baidu.homework.common.utils.SharedPrefHelper;

/** The gray-release switches of the live module, all off until the server turns them on. */
public enum LiveSwitchPreference implements SharedPrefHelper.PreferenceKey {
    KEY_DISCOVER_TAB_SWITCH,
    KEY_INDEX_AUTO_LOGIN,
    KEY_RLOG_ENABLED;

    @Override
    public String getNameSpace() {
        return getDeclaringClass().getSimpleName();
    }

    @Override
    public Object getDefaultValue() {
        return false;
    }
}
