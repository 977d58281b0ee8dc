package com.syronix.util;

import android.app.ActivityManager;
import android.content.Context;

/** What the device can afford: a low-RAM device shows the last frame of an animation, unplayed. */
public class LoadMoreEvent {

    public static boolean isPerformanceLimited(Context context) {
        ActivityManager manager = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }
}
