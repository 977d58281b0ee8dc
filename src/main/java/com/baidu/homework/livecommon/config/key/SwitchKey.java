package com.baidu.homework.livecommon.config.key;

/** The keys of the app's remote switches in SwitchConfig. */
public class SwitchKey {
    public static final String ykMinePageFlutter = "ykMinePageFlutter";
    public static final String appUseMultiCdnSdkSwitch = "appUseMultiCdnSdkSwitch";
    public static final String arcBackgroudUpload = "arcBackgroudUpload";
    public static final String zbkArcZipSwitchAndroid = "zbkArcZipSwitchAndroid";
    public static final String keyExceptionSwitch = "keyExceptionSwitch";
    public static final String hardware_selsaria_rust_on = "hardware_selsaria_rust_on";
    public static final String sy_page_home_on = "sy_page_home_on";
    public static final String sy_page_study_on = "sy_page_study_on";

    private SwitchKey() {
    }
}
