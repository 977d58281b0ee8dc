/*
 * Each constant holds the remote switch key that SwitchConfig stores under, and each constant's
 * string is its own field name.
 */
package com.baidu.homework.livecommon.config.key;

/** The keys of the app's remote switches in SwitchConfig. */
public class SwitchKey {
    /**
     * LiveConfig.SwitchKeys uses this key and appUseMultiCdnSdkSwitch, so both are among the keys
     * that RequestUtil.fetchConfig asks the server for.
     */
    public static final String ykMinePageFlutter = "ykMinePageFlutter";
    public static final String appUseMultiCdnSdkSwitch = "appUseMultiCdnSdkSwitch";
    public static final String arcBackgroudUpload = "arcBackgroudUpload";
    public static final String zbkArcZipSwitchAndroid = "zbkArcZipSwitchAndroid";
    public static final String keyExceptionSwitch = "keyExceptionSwitch";
    public static final String hardware_selsaria_rust_on = "hardware_selsaria_rust_on";
    public static final String sy_page_home_on = "sy_page_home_on";
    public static final String sy_page_study_on = "sy_page_study_on";
    public static final String androidSystemCameraSwitch = "androidSystemCameraSwitch";
    public static final String IsRustLcsSDK = "IsRustLcsSDK";
    public static final String LiveLCRSDK = "LiveLCRSDK";
    public static final String h5PluginErrorPage = "h5PluginErrorPage";
    public static final String closeX5Core = "closeX5Core";
    public static final String ykDeviceAISDKSwitch = "ykDeviceAISDKSwitch";
    public static final String sy_page_course_on = "sy_page_course_on";
    public static final String deerKernelSwitch = "deerKernelSwitch";
    /**
     * This is the same string as ExperimentKeys.RoomEntry's constant, so reading it as an
     * experiment or as a switch returns the same stored item.
     */
    public static final String room_entry_guard_switch_v1 = "room_entry_guard_switch_v1";
    public static final String offlineCourseKmpAn = "offlineCourseKmpAn";
    public static final String mistakeNotebookUseWebview = "mistakeNotebookUseWebview";
    public static final String useCompressTexture = "useCompressTexture";

    /**
     * The private constructor keeps the class from being created, so it is used only for its
     * constants.
     */
    private SwitchKey() {
    }
}
