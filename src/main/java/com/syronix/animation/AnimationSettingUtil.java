package com.syronix.animation;

import android.content.Context;
import android.provider.Settings;

/** Whether the device's animations are switched off (developer options or accessibility). */
public final class AnimationSettingUtil {
    private AnimationSettingUtil() {
    }

    public static boolean isDisabled(Context context) {
        return context != null
                && Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f;
    }
}
