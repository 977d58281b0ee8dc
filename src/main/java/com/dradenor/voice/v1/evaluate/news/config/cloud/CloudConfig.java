package com.dradenor.voice.v1.evaluate.news.config.cloud;

import com.baidu.homework.common.utils.INoProguard;

/** The cloud config of the speech SDK, read from JSON: the on-device models and where they run. */
public class CloudConfig implements INoProguard {
    public NativeConfigs nativeConfigs;
    public NativeEnable nativeEnable;

    public static class NativeConfigs implements INoProguard {
        public ModelGopBean zhcngop;
        public ModelGopBean enusgop;
        /** "wifi" lets the models download on Wi-Fi only. */
        public String download = "";
    }

    public static class NativeEnable implements INoProguard {
        public Platform android;
    }

    public static class Platform implements INoProguard {
        public String apiLvl = "";
        /** Least total memory, in MB. */
        public int memory;
    }
}
