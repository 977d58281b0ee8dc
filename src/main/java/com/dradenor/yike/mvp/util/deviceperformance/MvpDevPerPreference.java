package com.dradenor.yike.mvp.util.deviceperformance;

import com.baidu.homework.livecommon.util.LivePreferenceUtils;

/** What the device checks of the group lessons keep. */
public enum MvpDevPerPreference implements LivePreferenceUtils.DefaultValueInterface {
    /** The courseware type of the lesson being entered. */
    KEY_MVP_COURSE_WARETYPE(0),
    /** Whether the device's web view passed the WebGL check. */
    KEY_MVP_WEBGL_SUPPORTED(false);

    private final Object defaultValue;

    MvpDevPerPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "MvpDevPerPreference";
    }
}
