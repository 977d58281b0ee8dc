package com.baidu.homework.livecommon.config;

import com.baidu.homework.common.net.model.v1.AppSwitchItem;

/** The remote switches of the live pages, read from what SwitchConfig stored for each key. */
public final class ConfigCenter {
    private ConfigCenter() {
    }

    public static AppSwitchItem getSwitch(String key) {
        return SwitchConfig.getSwitch(key);
    }
}
