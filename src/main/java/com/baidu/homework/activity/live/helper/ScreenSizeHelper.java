package com.baidu.homework.activity.live.helper;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Locale;

/** The screen's size as the common request parameters send it. */
public class ScreenSizeHelper {
    private ScreenSizeHelper() {
    }

    /** The screen in pixels, width by height, such as "1080x2340". */
    public static String getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    /** The screen's diagonal in inches, such as "6.5". */
    public static String getPhysicsSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double w = dm.widthPixels / (double) dm.xdpi;
        double h = dm.heightPixels / (double) dm.ydpi;
        return String.format(Locale.US, "%.1f", Math.sqrt(w * w + h * h));
    }
}
