package com.dradenor.yike.mvp.util.deviceperformance;

import android.app.Activity;

import com.baidu.homework.livecommon.util.DeviceUtils;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;

/** How well the device can play a group lesson, by its memory and its web view's WebGL. */
public class MvpDevPerCheckHelper {
    /** The web view still has to be checked for WebGL. */
    public static final int PLAY_CHECK_WEBGL = 0;
    public static final int PLAY_OK = 1;
    /** It plays, but slowly: the student is told so first. */
    public static final int PLAY_LOW = 2;
    /** It can't play. */
    public static final int PLAY_NOT_SUPPORTED = 3;
    private static final long GB = 1024L * 1024 * 1024;

    public static int isPlayMvp(Activity activity) {
        long memory = DeviceUtils.totalMemory(activity);
        if (memory > 0 && memory < 2 * GB) {
            return PLAY_NOT_SUPPORTED;
        }
        if (memory > 0 && memory < 3 * GB) {
            return PLAY_LOW;
        }
        return LivePreferenceUtils.getBoolean(MvpDevPerPreference.KEY_MVP_WEBGL_SUPPORTED) ? PLAY_OK : PLAY_CHECK_WEBGL;
    }

    /** Whether the lesson should run in its light mode: so below 4 GB of memory. */
    public static boolean isDevLowPerFastMode(Activity activity) {
        long memory = DeviceUtils.totalMemory(activity);
        return memory > 0 && memory < 4 * GB;
    }
}
