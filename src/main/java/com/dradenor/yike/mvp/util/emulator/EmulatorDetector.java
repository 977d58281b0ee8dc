package com.dradenor.yike.mvp.util.emulator;

import android.os.Build;

import com.baidu.homework.common.statistics.EventLogger;

/**
 * Tells whether the app runs on an emulator, from the build's fingerprint, model and hardware,
 * and reports such a device once with the page that checks it.
 */
public class EmulatorDetector {
    private static boolean checked;

    private EmulatorDetector() {
    }

    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk");
    }

    public static synchronized void checkEmulatorDevice(String checkUrl) {
        if (checked) {
            return;
        }
        checked = true;
        if (isEmulator()) {
            EventLogger.log("EMULATOR_DEVICE", "url", checkUrl, "model", Build.MODEL, "hardware", Build.HARDWARE);
        }
    }
}
