package com.syronix.power;

import android.content.Context;
import android.os.PowerManager;

/** Whether the device saves power now, so that animations show their end instead of playing. */
public final class PowerSaveUtil {
    private PowerSaveUtil() {
    }

    public static boolean isPowerSaveMode(Context context) {
        PowerManager powerManager = context == null ? null : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isPowerSaveMode();
    }
}
