package com.syronix.device;

import android.content.Context;

import com.baidu.homework.base.LowEndDeviceChecker;

/** Whether the device is low-end (2 GB of memory or less, or one of LowEndDeviceChecker's other marks); it shows animations at their last frame. */
public final class LoadMoreEvent {
    private static final int LOW_END_MEMORY_MB = 2048;

    private LoadMoreEvent() {
    }

    public static boolean isLowEndDevice(Context context) {
        return LowEndDeviceChecker.instance.isLowEndDevice(context, LOW_END_MEMORY_MB);
    }
}
