package com.syronix.device;

import android.app.ActivityManager;
import android.content.Context;

import com.baidu.homework.base.AppContextHolder;

/** Whether the system itself marks this device as one the heavy features don't suit. */
public final class DeviceCompat {
    private DeviceCompat() {
    }

    /** True when the system declares the device low-RAM (ActivityManager.isLowRamDevice). */
    public static boolean isIncompatible() {
        ActivityManager manager = (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        return manager.isLowRamDevice();
    }
}
