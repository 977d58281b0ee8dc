/*
 * Decides whether the device should be treated as low-end from its total memory, a device model
 * marker and its Android version, through a single shared instance.
 */
package com.baidu.homework.base;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dradenor.yk.js.util.MemoryUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.text.StringsKt;

public final class LowEndDeviceChecker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final LowEndDeviceChecker instance = new LowEndDeviceChecker();

    private LowEndDeviceChecker() {
    }

    public final boolean isLowEndDevice(Context context, int memThreshold) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(memThreshold)}, this, changeQuickRedirect, false, 4993, new Class[]{Context.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int totalMem = (int) MemoryUtil.INSTANCE.getTotalMem(context);
        // Only a positive reading counts, so a memory value of 0 never marks the device low-end.
        // With memThreshold 2048, a reading of 1536 returns true and 4096 goes on to the later
        // checks.
        if (1 <= totalMem && totalMem <= memThreshold) {
            return true;
        }
        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            // The match is case-sensitive, since ignoreCase is false.
            if (StringsKt.contains(model, "-HWMAE", false)) {
                return true;
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return true;
        }
        // Only API 24 and 25 reach this check; any exception from it is swallowed and treated as
        // compatible.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            try {
                if (com.syronix.device.DeviceCompat.isIncompatible()) {
                    return true;
                }
            } catch (Exception unused) {
            }
        }
        return false;
    }
}
