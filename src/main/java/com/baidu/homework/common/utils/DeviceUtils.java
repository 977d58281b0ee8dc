package com.baidu.homework.common.utils;

import android.os.Build;

/**
 * Facts about the device the app runs on.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * Whether the device is of the given maker or model: its brand or maker is that name, or its
     * model name holds it (case ignored).
     */
    public static boolean isDeviceModel(String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        String upper = name.toUpperCase();
        return upper.equalsIgnoreCase(Build.BRAND) || upper.equalsIgnoreCase(Build.MANUFACTURER)
                || (Build.MODEL != null && Build.MODEL.toUpperCase().contains(upper));
    }
}
