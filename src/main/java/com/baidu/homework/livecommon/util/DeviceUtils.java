package com.baidu.homework.livecommon.util;

import android.app.ActivityManager;
import android.content.Context;

/** Facts about the device that the live room weighs before it turns on a heavy feature. */
public final class DeviceUtils {
    private static final long GB = 1024L * 1024L * 1024L;

    private DeviceUtils() {
    }

    /**
     * A rough score of the device's power: 400 for each CPU core and 500 for each GB of memory.
     * A phone of 4 cores and 2 GB scores 2600; one of 8 cores and 4 GB scores 5200.
     */
    public static long getScore(Context context) {
        return 400L * Runtime.getRuntime().availableProcessors() + 500L * totalMemory(context) / GB;
    }

    /** The device's memory in bytes; 0 when it can't be read. */
    public static long totalMemory(Context context) {
        ActivityManager manager = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return 0L;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.totalMem;
    }
}
