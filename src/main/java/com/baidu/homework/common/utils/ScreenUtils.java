package com.baidu.homework.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowInsets;

import com.baidu.homework.base.AppContextHolder;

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

    /** The metrics of the display that a context shows on. */
    public static DisplayMetrics getDisplay(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getWidth(DisplayMetrics metrics) {
        return metrics.widthPixels;
    }

    public static int getHeight(DisplayMetrics metrics) {
        return metrics.heightPixels;
    }

    public static float getDensity(DisplayMetrics metrics) {
        return metrics.density;
    }

    /** Whether the screen of the showing activity has a cutout (a notch). */
    public static boolean isNotchScreen() {
        Activity activity = AppContextHolder.getTopActivity();
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    /** A notch screen needs the orientation fix of the hybrid screens. */
    public static boolean needOrientationFix() {
        return isNotchScreen();
    }
}
