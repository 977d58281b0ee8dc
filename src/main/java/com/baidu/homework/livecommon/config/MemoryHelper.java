package com.baidu.homework.livecommon.config;

import android.app.ActivityManager;
import android.content.Context;

/** The device's memory. */
public final class MemoryHelper {
    public static final MemoryHelper INSTANCE = new MemoryHelper();

    private MemoryHelper() {
    }

    /** The device's total memory in bytes, or 0 when it can't be read. */
    public long getTotalMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.totalMem;
    }
}
