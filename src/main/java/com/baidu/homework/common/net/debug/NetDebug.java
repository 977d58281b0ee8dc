package com.baidu.homework.common.net.debug;

import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.net.support.TipsConfig;
import com.baidu.homework.common.utils.SharedPrefHelper;

/**
 * The requests' debug (tips) mode: while it is on, requests carry the tips number (see
 * TipsConfig). It is kept in the tips switch preference.
 */
public final class NetDebug {

    private NetDebug() {
    }

    public static void setDebugMode(boolean debugMode) {
        SharedPrefHelper.putBoolean(CommonPreference.SWITCH_TIPS, debugMode);
    }

    public static boolean isDebugMode() {
        return TipsConfig.isTipsEnabled();
    }
}
