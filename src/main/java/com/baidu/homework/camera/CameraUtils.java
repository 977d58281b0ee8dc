package com.baidu.homework.camera;

import android.content.pm.ActivityInfo;
import android.provider.Settings;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.statistics.EventLogger;

/** The camera screens' shared settings. */
public final class CameraUtils {

    /**
     * The screen orientation (ActivityInfo.SCREEN_ORIENTATION_*) that the camera screen is built
     * for; set before the preview is made.
     */
    public static int ORIENTATION_BASE = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    private CameraUtils() {
    }

    public static void setOrientation(int screenOrientation) {
        ORIENTATION_BASE = screenOrientation;
    }

    /** Whether the device's auto-rotate setting is on; the preview only follows turns then. */
    public static boolean isAutoRotateEnabled() {
        return Settings.System.getInt(AppContextHolder.getContext().getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    public static boolean isStatEnabled() {
        return EventLogger.isEnabled();
    }
}
