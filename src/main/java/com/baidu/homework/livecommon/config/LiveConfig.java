package com.baidu.homework.livecommon.config;

import com.baidu.homework.livecommon.config.key.SwitchKey;

/** The live module's configuration: the remote switches that the app asks the server for. */
public class LiveConfig {

    private LiveConfig() {
    }

    /** A remote switch: its key is both the name asked for and the field of AppSwitchMatch. */
    public enum SwitchKeys {
        appUseMultiCdnSdkSwitch(SwitchKey.appUseMultiCdnSdkSwitch),
        ykMinePageFlutter(SwitchKey.ykMinePageFlutter),
        sy_page_home_on("sy_page_home_on"),
        splashAdSwitch("splashAdSwitch"),
        cdnLogSwitch("cdnLogSwitch");

        private final String key;

        SwitchKeys(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        /** The key that SwitchConfig stores the switch under, for the key the server answered. */
        public static String getResolvedKey(String key) {
            for (SwitchKeys switchKey : values()) {
                if (switchKey.key.equals(key)) {
                    return switchKey.key;
                }
            }
            return key;
        }
    }
}
