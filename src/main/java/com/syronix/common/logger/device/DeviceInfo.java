package com.syronix.common.logger.device;

import android.os.Build;

import com.baidu.homework.common.utils.DeviceInfoUtils;

/**
 * The phone that log reports name: maker, model and Android version.
 */
public class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    /** For example "Google Pixel 6 Android 14". */
    public String getPhoneInfo() {
        return Build.MANUFACTURER + " " + DeviceInfoUtils.getDeviceModel() + " Android " + DeviceInfoUtils.getOsVersion();
    }
}
