package com.baidu.homework.livecommon.util;

import com.baidu.homework.base.AppContextHolder;

/** Tells whether the app runs on a phone or a pad, from the screen that ScreenUtil measures. */
public class DeviceTypeUtil {
    public enum DeviceType {
        PHONE, PAD
    }

    private DeviceTypeUtil() {
    }

    public static DeviceType getDeviceType() {
        return ScreenUtil.isPad(AppContextHolder.getContext()) ? DeviceType.PAD : DeviceType.PHONE;
    }
}
