package com.baidu.homework.livecommon.util;

import android.app.Activity;

/** Sizes of a screen's parts, in pixels. */
public class DimensionUtil {
    private DimensionUtil() {
    }

    /** The height of the bar at the top of the activity's window (the status bar); 0 without an activity. */
    public static int getPixelValue(Activity activity) {
        if (activity == null) {
            return 0;
        }
        return ScreenUtil.getStatusBarHeight(activity);
    }
}
