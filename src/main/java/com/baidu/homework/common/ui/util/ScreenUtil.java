/*
 * Converts between dp, sp and pixels and reads screen sizes. The methods without a Context read
 * the system resources' display metrics, while those given a Context or Activity read that
 * context's or its window's display.
 */
package com.baidu.homework.common.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Sizes of the screen and conversions from dp to pixels. */
public class ScreenUtil {

    /**
     * Read anew on every call, so each result follows the current system display metrics.
     */
    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static float getDensity() {
        return metrics().density;
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5 and so 28 px.
     */
    public static int dp2px(float dp) {
        return Math.round(dp * getDensity());
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int px2dp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    /**
     * Uses scaledDensity, which includes the user's font scale, so text sizes follow that setting.
     */
    public static int sp2px(Context context, float sp) {
        return Math.round(sp * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public static int px2sp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().scaledDensity);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** The width of the activity's display area. */
    public static int getDisplayWidth(Activity activity) {
        // Fills a fresh metrics object from the activity's default display instead of the system
        // resources.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getDisplayHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
