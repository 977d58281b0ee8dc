package com.baidu.homework.livecommon.util;

/** Tells which kind of device the app runs on, from the screen's smallest width. */
public class DeviceTypeUtil {
    public enum DeviceType {
        PHONE, PAD
    }

    private DeviceTypeUtil() {
    }

    public static DeviceType getDeviceType() {
        return ScreenUtil.isPad() ? DeviceType.PAD : DeviceType.PHONE;
    }
}
