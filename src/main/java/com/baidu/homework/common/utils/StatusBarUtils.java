package com.baidu.homework.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar of a screen: the app draws its screens under a transparent status bar, with
 * dark icons where the screen asks for the light mode.
 */
public class StatusBarUtils {

    public static boolean isTransparentSupported(Activity activity) {
        return activity != null && activity.getWindow() != null;
    }

    /** Lays the screen out under a transparent status bar. */
    public static void setTransparent(Activity activity) {
        if (!isTransparentSupported(activity)) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setTranslucent(Activity activity) {
        setTransparent(activity);
    }

    public static void setTranslucentStatusBar(Activity activity) {
        setTransparent(activity);
    }

    public static void applyTranslucent(Activity activity) {
        setTransparent(activity);
    }

    public static void applyStatusBar(Activity activity) {
        setTransparent(activity);
    }

    public static void applyStatusBarStyle(Activity activity) {
        setTransparent(activity);
    }

    public static void initStatusBar(Activity activity) {
        setTransparent(activity);
    }

    /** A white status bar with dark icons, above the screen's content. */
    public static void setupStatusBar(Activity activity) {
        setStatusBarColor(activity, Color.WHITE);
        setLightMode(activity);
    }

    public static void refreshStatusBar(Activity activity) {
        setTransparent(activity);
    }

    public static void updateStatusBar(Activity activity) {
        setTransparent(activity);
    }

    /** Dark status bar icons, for a light screen. */
    public static void setLightMode(Activity activity) {
        if (!isTransparentSupported(activity)) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (!isTransparentSupported(activity)) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    /** The status bar's height in pixels, from the system's dimension. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
