package com.baidu.homework.livecommon;

import com.baidu.homework.livecommon.config.LiveConfig;
import com.baidu.homework.livecommon.config.SwitchConfig;

/**
 * The live part's switches: the splash ad and the CDN log reports are the app's remote switches
 * (on when the server matches them); the new device protocol is off.
 */
public class LiveCommonConfig {
    private static final LiveCommonConfig INSTANCE = new LiveCommonConfig();
    private static boolean newVersion;

    public static LiveCommonConfig getInstance() {
        return INSTANCE;
    }

    public static boolean isNewVersion() {
        return newVersion;
    }

    public boolean isSplashAdSwitchOn() {
        return SwitchConfig.getSwitch(LiveConfig.SwitchKeys.splashAdSwitch).match == 1L;
    }

    public boolean isCdnLogEnabled() {
        return SwitchConfig.getSwitch(LiveConfig.SwitchKeys.cdnLogSwitch).match == 1L;
    }
}
