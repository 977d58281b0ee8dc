package com.syronix.device;

import android.app.ActivityManager;
import android.content.Context;

/** Whether the device is low-end: a low-RAM device or one with 2 GB of memory or less; it shows animations at their last frame. */
public final class LoadMoreEvent {
    private static final long LOW_END_MEMORY = 2L * 1024 * 1024 * 1024;

    private LoadMoreEvent() {
    }

    public static boolean isLowEndDevice(Context context) {
        ActivityManager manager = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memory);
        return manager.isLowRamDevice() || (memory.totalMem > 0 && memory.totalMem <= LOW_END_MEMORY);
    }
}
