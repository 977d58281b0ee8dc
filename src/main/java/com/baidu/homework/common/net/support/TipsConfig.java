package com.baidu.homework.common.net.support;

import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.utils.SharedPrefHelper;

/**
 * The tips switch: when the server's check info turns it on, requests carry the tips marker so
 * that the server answers with its debugging tips.
 */
public class TipsConfig {
    public static boolean isTipsEnabled() {
        return SharedPrefHelper.getBoolean(CommonPreference.SWITCH_TIPS);
    }
}
