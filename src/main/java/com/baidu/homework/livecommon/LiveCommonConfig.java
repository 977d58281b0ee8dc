package com.baidu.homework.livecommon;

/**
 * The live part's switches: the splash ad, the CDN log reports and the new device protocol. All
 * are off: no setting of the app turns them on.
 */
public class LiveCommonConfig {
    private static final LiveCommonConfig INSTANCE = new LiveCommonConfig();
    private static boolean newVersion;

    private boolean splashAdSwitchOn;
    private boolean cdnLogEnabled;

    public static LiveCommonConfig getInstance() {
        return INSTANCE;
    }

    public static boolean isNewVersion() {
        return newVersion;
    }

    public boolean isSplashAdSwitchOn() {
        return splashAdSwitchOn;
    }

    public boolean isCdnLogEnabled() {
        return cdnLogEnabled;
    }
}
