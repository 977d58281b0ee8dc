/*
 * Converts between dp and pixels and reads screen sizes, system bar sizes, insets and
 * configuration flags. Methods without a context read the resources of AppVersion's context, or
 * the system's resources when that is null, so they still answer when no context is set. Many
 * public methods are other names that forward to one implementation.
 */
package com.baidu.homework.livecommon.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.content.ContextCompat;

import com.baidu.homework.livecommon.AppVersion;

/**
 * Screen sizes and unit conversions. The methods without a context use the application's
 * resources.
 */
public class ScreenUtil {
    /** The smallest width, in dp, from which a device counts as a pad. */
    private static final int PAD_SMALLEST_WIDTH_DP = 600;

    private ScreenUtil() {
    }

    private static Resources resources() {
        Context context = AppVersion.getContext();
        return context != null ? context.getResources() : Resources.getSystem();
    }

    private static DisplayMetrics metrics() {
        return resources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: at density 2.75, 10dp is 27.5,
        // which gives 28.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int dipToPx(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static float dp(float dp) {
        // Keeps the fraction for code that takes float sizes: 10dp at density 2.75 stays 27.5.
        return dp * metrics().density;
    }

    public static float dpToPxF(float dp) {
        return dp(dp);
    }

    public static float dp2pxFloat(float dp) {
        return dp(dp);
    }

    public static int px2dp(float px) {
        // Rounds the same way as dp2px: 27px at density 2.75 is 9.82dp, which gives 10.
        return (int) (px / metrics().density + 0.5f);
    }

    public static int pxToDp(float px) {
        return px2dp(px);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int screenHeight() {
        return getScreenHeight();
    }

    private static int dimenByName(Context context, String name) {
        Resources res = context.getResources();
        // Looks up a platform dimension by name at run time; getIdentifier returns 0 when the
        // platform has no such resource, and that case gives 0 instead of throwing.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return dimenByName(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        // This is the size the platform declares for the bar, whether or not the bar is shown;
        // hasNavigationBar tells whether it is shown.
        return dimenByName(context, "navigation_bar_height");
    }

    /** True when the activity's window shows a navigation bar at its bottom. */
    public static boolean hasNavigationBar(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        // getRootWindowInsets is null until the decor view is attached, so before that the answer
        // is false.
        WindowInsets insets = decor.getRootWindowInsets();
        return insets != null && insets.getStableInsetBottom() > 0;
    }

    /** The left safe inset of the top activity's display cutout, 0 without one. */
    public static int getLeftOffset() {
        Activity activity = AppVersion.getTopActivity();
        // Display cutouts exist only from API 28, so older systems, and a missing top activity or
        // window, give 0.
        if (activity == null || activity.getWindow() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetLeft();
    }

    /** A pad has a smallest screen width of at least 600dp. */
    public static boolean isPad(Context context) {
        // A null context falls back to the shared resources instead of failing.
        if (context == null) {
            return isPad();
        }
        // smallestScreenWidthDp is the shorter side whatever the rotation, so a device counts the
        // same both ways: a 360dp phone is not a pad, a 600dp device is.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= PAD_SMALLEST_WIDTH_DP;
    }

    public static boolean isPad() {
        return resources().getConfiguration().smallestScreenWidthDp >= PAD_SMALLEST_WIDTH_DP;
    }

    public static boolean isTablet(Context context) {
        return isPad(context);
    }

    public static boolean isLargeScreen(Context context) {
        return isPad(context);
    }

    /** The pad builds are published under channels that name the pad. */
    public static boolean isPadChannel(String channel) {
        // Matches anywhere in the channel and in any case; a null channel gives false.
        return channel != null && channel.toLowerCase().contains("pad");
    }

    /** A phone-sized screen can't hold the editor views that need a pad. */
    public static boolean isUnsupportedDevice(Activity activity) {
        return !isPad(activity);
    }

    /** True on the SN8 learning device. */
    public static boolean isSN8(Context context) {
        return Build.MODEL != null && Build.MODEL.toUpperCase().contains("SN8");
    }

    /** Immersive (translucent status bar) screens need API 21 and a phone layout. */
    public static boolean supportsImmersive(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !isPad(context);
    }

    public static boolean isLandscape(Context context) {
        // A null context reads the orientation from the shared resources.
        Resources res = context != null ? context.getResources() : resources();
        return res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** True when the activity is gone or on its way out. */
    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static int getColor(int colorRes) {
        Context context = AppVersion.getContext();
        // Without a context, the color comes from the system resources.
        return context != null ? ContextCompat.getColor(context, colorRes) : resources().getColor(colorRes);
    }

    public static float getDimension(int dimenRes) {
        return resources().getDimension(dimenRes);
    }

    public static float dimenPx(int dimenRes) {
        return resources().getDimension(dimenRes);
    }

    public static int getDimensionPx(int dimenRes) {
        // Unlike getDimension, this rounds to a whole pixel and makes any nonzero size at least
        // one pixel.
        return resources().getDimensionPixelSize(dimenRes);
    }
}
