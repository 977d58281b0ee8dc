package com.dradenor.yike.mvp.util;

import android.os.Build;

import java.util.Locale;

/** The learning tablets whose own make runs the group lessons well however they score. */
public class DevicePerformanceUtil {

    public static boolean isReadBoy() {
        return madeBy("readboy");
    }

    public static boolean isBBKSupport() {
        return madeBy("bbk");
    }

    private static boolean madeBy(String maker) {
        return String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.US).contains(maker)
                || String.valueOf(Build.BRAND).toLowerCase(Locale.US).contains(maker);
    }
}
