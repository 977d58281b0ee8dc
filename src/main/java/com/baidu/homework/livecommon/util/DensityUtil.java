/*
 * Rewrites an Activity's display metrics so that the shorter screen side spans a fixed number of
 * dp, letting layouts scale with the screen. The first call records the application's original
 * metrics and registers a callback that keeps the font-scaled density current. Each call then
 * writes density, scaledDensity and densityDpi into the activity's metrics and copies the density
 * into the public density field.
 */
package com.baidu.homework.livecommon.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DensityUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the last density written by setCustomDensity(), and 3.0 before the first call.
     */
    public static float density = 3.0f;
    private static float initialDensity;
    private static float initialScaledDensity;
    private static int initialDpi;
    private static boolean initialized = false;

    /** The pixels of dp at the application's current density. */
    public static float dp2px(float dp) {
        return ScreenUtil.dp(dp);
    }

    /**
     * The body runs only while initialized is false. A zero baseWidthDp makes the float division
     * give an infinite density.
     */
    public static void setCustomDensity(final Application application, Activity activity, float baseWidthDp, float scale) {
        if (!PatchProxy.proxy(new Object[]{application, activity, new Float(baseWidthDp), new Float(scale)}, null, changeQuickRedirect, true, 14158, new Class[]{Application.class, Activity.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            if (!initialized) {
                DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
                // A zero initialDensity marks the first pass. The original values are therefore
                // captured, and the callback registered, only once.
                if (initialDensity == 0.0f) {
                    initialDensity = appDisplayMetrics.density;
                    initialScaledDensity = appDisplayMetrics.scaledDensity;
                    initialDpi = appDisplayMetrics.densityDpi;
                    application.registerComponentCallbacks(new ComponentCallbacks() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onConfigurationChanged(Configuration newConfig) {
                            if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 14161, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // After a font-size change, the application's current scaledDensity
                            // replaces the stored one, so later calls keep the user's font scale.
                            if (newConfig != null && newConfig.fontScale > 0.0f) {
                                DensityUtil.initialScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                            }
                        }

                        public void onLowMemory() {
                        }
                    });
                }
                // Example: a 1080x2340 px screen with baseWidthDp 400 gives targetDensity 1080 /
                // 400 = 2.7.
                float targetDensity = ((float) Math.min(appDisplayMetrics.widthPixels, appDisplayMetrics.heightPixels)) / baseWidthDp;
                // Keeps the original font-to-density ratio. With density 3.0 and scaledDensity 3.3
                // (ratio 1.1), a target of 2.7 becomes about 2.97.
                float targetScaledDensity = (initialScaledDensity / initialDensity) * targetDensity;

                DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
                activityDisplayMetrics.density = targetDensity * scale;
                activityDisplayMetrics.scaledDensity = targetScaledDensity * scale;
                // The value is truncated twice. With targetDensity 2.7 and scale 0.75, (int)(160 *
                // 2.7) = 432, then (int)(432 * 0.75) = 324.
                activityDisplayMetrics.densityDpi = (int) (((float) ((int) (160.0f * targetDensity))) * scale);
                density = activityDisplayMetrics.density;
                Log.e("DensityUtil:", "appDensity " + initialDensity + " => " + activityDisplayMetrics.density);
                Log.e("DensityUtil:", "appScaleDensity " + initialScaledDensity + " => " + activityDisplayMetrics.scaledDensity);
                Log.e("DensityUtil:", "appDpi " + initialDpi + " => " + activityDisplayMetrics.densityDpi);
            }
        }
    }

    public static void setCustomDensity(Application application, Activity activity) {
        if (!PatchProxy.proxy(new Object[]{application, activity}, null, changeQuickRedirect, true, 14159, new Class[]{Application.class, Activity.class}, Void.TYPE).isSupported) {
            // Default: the shorter side spans 400 dp, then everything is scaled by 0.75.
            setCustomDensity(application, activity, 400.0f, 0.75f);
        }
    }
}
