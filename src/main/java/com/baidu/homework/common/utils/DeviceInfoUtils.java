package com.baidu.homework.common.utils;

import android.os.Build;
import android.provider.Settings;

import com.baidu.homework.base.AppContextHolder;

/** The device's id, model and system version, and a device's screen description. */
public final class DeviceInfoUtils {
    private DeviceInfoUtils() {
    }

    /** The device's Android id, "" when the system gives none. */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(AppContextHolder.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** A device as configured: its id, name and type, and its screen size and density. */
    public static class DeviceConfig {
        public String id = "";
        public String name = "";
        public String type = "";
        public int width;
        public int height;
        public float density;
    }
}
