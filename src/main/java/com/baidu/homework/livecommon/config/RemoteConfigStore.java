package com.baidu.homework.livecommon.config;

import com.baidu.homework.common.net.model.v1.AppSwitchItem;

/** The live player's remote strategies: each is a switch that the server gives out (match 1 on). */
public final class RemoteConfigStore {
    private RemoteConfigStore() {
    }

    public static AppSwitchItem getStrategy(String key) {
        return SwitchConfig.getSwitch(key);
    }
}
