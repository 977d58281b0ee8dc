/*
 * Tracks the current Activity and whether the app is in the foreground, in static volatile fields
 * behind one shared instance. setCurrent and clearCurrent are called in pairs for each Activity,
 * and isActive combines both fields.
 */
package com.baidu.homework.base;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityTracker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ActivityTracker instance = new ActivityTracker();
    /**
     * Weak, so the tracker never keeps a finished Activity alive.
     */
    private static volatile WeakReference<Activity> currentActivity;
    private static volatile boolean foreground;

    private ActivityTracker() {
    }

    public final void setCurrent(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5182, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(activity, "activity");
        currentActivity = new WeakReference<>(activity);
        foreground = true;
    }

    public final void clearCurrent(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5183, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Only the Activity that was set gets cleared, so a late clear from an older Activity
        // leaves a newer one in place, though foreground still drops to false.
        if (currentActivity != null) {
            WeakReference<Activity> weakReference = currentActivity;
            if (Intrinsics.areEqual(weakReference == null ? null : weakReference.get(), activity)) {
                currentActivity = null;
            }
        }
        foreground = false;
    }

    public final boolean isActive() {
        return foreground && currentActivity != null;
    }
}
