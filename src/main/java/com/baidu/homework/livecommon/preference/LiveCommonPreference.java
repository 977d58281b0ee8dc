/*
 * Each constant names a live-module preference and keeps the default object given to its
 * constructor, which getDefaultValue returns unchanged; getNameSpace gives the enum's simple name,
 * so every key shares one namespace.
 */
package com.baidu.homework.livecommon.preference;

import com.baidu.homework.livecommon.util.LivePreferenceUtils;

import java.util.HashSet;

/**
 * Preference keys shared by the live module, each with its default. All of them live in one
 * preferences file named after this enum.
 */
public enum LiveCommonPreference implements LivePreferenceUtils.DefaultValueInterface {
    IS_EYE_PROTECTION_MODE(false),
    KEY_CONFIG_SET(""),
    KEY_GRAYPLEVEL(null),
    KEY_GRAYPLEVEL_USERCENTER_URL(""),
    KEY_HARDWARE_BATCHING(false),
    KEY_INSPECTION(""),
    KEY_LIVE_EVLUEATE_DIALOG(0),
    KEY_LIVE_FEEDBACK_URL(""),
    KEY_LIVE_GTC_FORCE_ONE(false),
    /**
     * The set is built once per constant, so every call to getDefaultValue returns the same
     * HashSet instance, and a change to it would show in later reads of the default.
     */
    KEY_LIVE_PERMISSION_SHOW(new HashSet<String>()),
    KEY_LIVE_PLAYBACK_LOW_DEVICE_SHOW(new HashSet<String>()),
    KEY_LIVE_REALNAME_DIALOG(0),
    KEY_LIVE_REALNAME_DIALOG_SHOWED_UIDS(null),
    KEY_LIVE_REALNAME_SHOW_UIDS(null),
    KEY_LIVE_SHOW_AD_DIALOG_BEAN(null),
    KEY_LIVE_SHOW_LOGIN_PAGE_SELECT_GRADE(false),
    KEY_LIVE_SHOW_MAIN_PAGE_SELECT_GRADE(false),
    /**
     * 0L boxes to a Long, while the 0 of other keys boxes to an Integer.
     */
    KEY_LIVE_UPDATE_ID(0L),
    KEY_LIVE_USER_LOGIN_STATE(0),
    KEY_LIVE_USER_REGISTER_STATE(false),
    KEY_LIVE_USE_X5_CORE_WEB(false),
    KEY_SAVE_PHONE_PASSWORD_NUM(""),
    KEY_SHIP_HOST_IDENTIFIER(""),
    VIDEO_PLAY_GUIDE(false);

    private final Object defaultValue;

    LiveCommonPreference(Object defaultValue) {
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
