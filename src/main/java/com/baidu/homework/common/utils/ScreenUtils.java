package com.baidu.homework.common.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/** Sizes of the screen that an activity shows on. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    public static int getScreenWidth(DisplayMetrics metrics) {
        return metrics.widthPixels;
    }

    public static int getScreenHeight(DisplayMetrics metrics) {
        return metrics.heightPixels;
    }
}
