/*
 * Tracks whether any activity of the application is started and tells registered listeners when
 * the app moves to the foreground or the background. Companion.init creates the single instance,
 * which registers itself for activity lifecycle callbacks, and Companion.get throws until init has
 * run. onActivityStarted and onActivityStopped keep a count of started activities. A start that
 * moves the app to the foreground notifies listeners and cancels a pending background check. A
 * stop that drops the count to zero posts a background check to the main thread 500 ms later. The
 * other callbacks change no state.
 */
package com.dradenor.xlsy.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppVisibilityTracker implements Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the double-checked locking in Companion.init hands a fully built instance to
     * other threads.
     */
    private static volatile AppVisibilityTracker instance;
    public static final Companion Companion;
    /**
     * Most recently posted background check, kept so a later start can cancel it.
     */
    private Runnable bgRunnable;
    /**
     * Bound to the main looper, so the delayed background check runs on the main thread.
     */
    private final Handler handler;
    /**
     * True from a foreground transition until a delayed check runs while no activity is started.
     */
    private boolean isInForeground;
    /**
     * Copy-on-write list, so dispatch iterates over a snapshot and listeners may add or remove
     * themselves during a callback.
     */
    private final CopyOnWriteArrayList<Listener> listeners;
    /**
     * Number of activities started and not yet stopped.
     */
    private int startedCount;

    /**
     * Registers itself with the application as it is built, so callbacks arrive as soon as the
     * instance exists.
     */
    private AppVisibilityTracker(Application application) {
        this.handler = new Handler(Looper.getMainLooper());
        this.listeners = new CopyOnWriteArrayList<>();
        application.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) this);
    }

    /**
     * Delegating constructor used by Companion.init; the marker argument is not used.
     */
    public AppVisibilityTracker(Application application, DefaultConstructorMarker marker) {
        this(application);
    }

    static {
        Companion = new Companion(null);
    }

    /**
     * The list accepts duplicates, so a listener added twice is notified twice per change.
     */
    public final void addListener(Listener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 41168, new Class[]{Listener.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(listener, "l");
        this.listeners.add(listener);
    }

    public final void removeListener(Listener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 41169, new Class[]{Listener.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(listener, "l");
        // Removes only the first matching entry.
        this.listeners.remove(listener);
    }

    public final boolean isInForeground() {
        return this.isInForeground;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 41170, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(activity, "activity");
        int count = this.startedCount + 1;
        this.startedCount = count;
        // onForeground is sent only on the transition; when the app is already in the foreground,
        // as when a second activity starts before the first stops, nothing is sent.
        if (this.isInForeground || count <= 0) {
            return;
        }
        this.isInForeground = true;
        // Removes a pending background check so a quick return does not lead to a background
        // report afterwards.
        Runnable runnable = this.bgRunnable;
        if (runnable != null) {
            this.handler.removeCallbacks(runnable);
        }
        Iterator<Listener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 41171, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(activity, "activity");
        int count = this.startedCount - 1;
        this.startedCount = count;
        // Each stop that leaves the count at zero or below posts a new check, and bgRunnable keeps
        // only the latest one.
        if (count <= 0) {
            final AppVisibilityTracker appVisibilityTracker = this;
            // Delayed so that a quick switch between activities is not reported as going to background
            Runnable runnable = () -> dispatchBackground(appVisibilityTracker);
            this.bgRunnable = runnable;
            this.handler.postDelayed(runnable, 500L);
        }
    }

    /**
     * Runs on the main thread after the 500 ms delay.
     */
    private static void dispatchBackground(AppVisibilityTracker appVisibilityTracker) {
        if (PatchProxy.proxy(new Object[]{appVisibilityTracker}, null, changeQuickRedirect, true, 41177, new Class[]{AppVisibilityTracker.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(appVisibilityTracker, "this$0");
        // Checks the count again because a start may have come in during the delay. Example: A
        // stops at 0 ms and the count is 0; B starts at 200 ms, the count becomes 1, and the start
        // returns early since the app is still in the foreground; at 500 ms this check sees the
        // count at 1 and reports nothing.
        if (appVisibilityTracker.startedCount <= 0 && appVisibilityTracker.isInForeground) {
            appVisibilityTracker.isInForeground = false;
            Iterator<Listener> it = appVisibilityTracker.listeners.iterator();
            while (it.hasNext()) {
                it.next().onBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, 41172, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 41176, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 41174, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 41173, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, 41175, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bundle, "outState");
    }

    public interface Listener {
        void onBackground();

        void onForeground();
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the instance made by init; throws IllegalStateException if init has not run yet.
         */
        public final AppVisibilityTracker get() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41179, new Class[0], AppVisibilityTracker.class);
            if (proxy.isSupported) {
                return (AppVisibilityTracker) proxy.result;
            }
            AppVisibilityTracker appVisibilityTracker = AppVisibilityTracker.instance;
            if (appVisibilityTracker != null) {
                return appVisibilityTracker;
            }
            throw new IllegalStateException(
                    "AppVisibilityTracker 未初始化，请先在 Application 中调用 init()");
        }

        /**
         * Builds the instance at most once, using double-checked locking on the Companion; later
         * calls return that instance and ignore their application argument.
         */
        public final AppVisibilityTracker init(Application application) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 41178, new Class[]{Application.class}, AppVisibilityTracker.class);
            if (proxy.isSupported) {
                return (AppVisibilityTracker) proxy.result;
            }
            Intrinsics.checkNotNullParameter(application, "app");
            AppVisibilityTracker appVisibilityTracker = AppVisibilityTracker.instance;
            if (appVisibilityTracker == null) {
                synchronized (this) {
                    // Read again inside the lock because another thread may have created the
                    // instance between the first check and entering the block.
                    appVisibilityTracker = AppVisibilityTracker.instance;
                    if (appVisibilityTracker == null) {
                        appVisibilityTracker = new AppVisibilityTracker(application, (DefaultConstructorMarker) null);
                        AppVisibilityTracker.instance = appVisibilityTracker;
                    }
                }
            }
            return appVisibilityTracker;
        }
    }
}
