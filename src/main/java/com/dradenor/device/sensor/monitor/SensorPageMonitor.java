/*
 * Observes activity lifecycle events for the whole application through one shared instance, and
 * logs each destroyed activity's simple class name. The companion's startMonitor and stopMonitor
 * add and remove that instance on the application from AppContextHolder. Both are synchronized on
 * the companion, so a start's unregister-then-register pair cannot interleave with another start
 * or stop. Every callback first offers itself to a Robust hot patch, which lets a patch add
 * behavior to the empty ones.
 */
package com.dradenor.device.sensor.monitor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.base.AppContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.device.sensor.util.SensorLog;

public final class SensorPageMonitor implements Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "SensorPageMonitor";
    public static final Companion Companion = new Companion();
    /**
     * The same object is passed to register and unregister; unregistering only finds a callback
     * that is this exact instance.
     */
    private static final SensorPageMonitor mPageMonitor = new SensorPageMonitor();

    private final Handler mHandler;

    public SensorPageMonitor() {
        Handler handler = new Handler(Looper.getMainLooper());

        this.mHandler = handler;
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public final synchronized void startMonitor(Context application) {
            if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 36637, new Class[]{Context.class}, Void.TYPE).isSupported) {
                return;
            }
            // Removing first means repeated starts leave a single registration instead of
            // delivering each lifecycle event more than once.
            stopMonitor();
            AppContextHolder.getApplication().registerActivityLifecycleCallbacks(SensorPageMonitor.mPageMonitor);
        }

        public final synchronized void stopMonitor() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36638, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            AppContextHolder.getApplication().unregisterActivityLifecycleCallbacks(SensorPageMonitor.mPageMonitor);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Has no effect unless a patch takes it over; the empty body is here only because the
        // interface requires it.
        if (PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, 36630, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 36631, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 36632, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 36633, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 36634, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, 36635, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 36636, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logged at error level through SensorLog's logger, with the activity's simple class name,
        // e.g. "MainActivity".
        SensorLog.INSTANCE.getL().e("SensorPageMonitor", "onActivityDestroyed\uff1a" + activity.getClass().getSimpleName());
    }
}
