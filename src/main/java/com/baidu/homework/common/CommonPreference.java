package com.baidu.homework.common;

import com.baidu.homework.common.utils.SharedPrefHelper;

/**
 * App-wide preference keys with their defaults, stored through SharedPrefHelper in the file
 * named after this enum. The photo values are set from the server's check info.
 */
public enum CommonPreference implements SharedPrefHelper.PreferenceKey {
    PHOTO_WIDTH(1280),
    PHOTO_QUALITY(80),
    PHOTO_BLUR(0),
    USE_WEBP(false),
    SWITCH_TIPS(false),
    APP_SHOW_UPDATE_DIALOG(false),
    FORCE_UPDATE(false),
    TIPSNO(""),
    KEY_CUID(""),
    KEY_APPEAL_ID(""),
    USER_ITEM_SHOPPING_MALL_CLICKED_REDPOINT("");

    private final Object defaultValue;

    CommonPreference(Object defaultValue) {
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
