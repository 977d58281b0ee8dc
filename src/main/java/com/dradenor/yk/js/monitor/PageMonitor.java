/*
 * Watches app-wide activity lifecycle events for one target activity and tells a listener when
 * that activity stops. Callers go through Companion.startMonitor, which stores the activity and
 * listener on a lazily created shared instance and registers it with the application. stopMonitor
 * clears both and unregisters it. onActivityStopped fires the listener only for the target.
 * onActivityDestroyed of the target drops both references but leaves the callbacks registered.
 */
package com.dradenor.yk.js.monitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.baidu.homework.base.AppContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yk.js.util.YiKeJSLog;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 页面监听器
 */
public final class PageMonitor implements Application.ActivityLifecycleCallbacks {

    public static final Companion Companion = new Companion(null);
    private static final String TAG = "PageMonitor";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the single shared instance, which is built on the first getValue by the companion's
     * factory lambda.
     */
    private static final Lazy<PageMonitor> mPageMonitor$delegate;
    /**
     * Compared by identity in the stop and destroy callbacks; null means no activity is being
     * watched.
     */
    private Activity targetActivity;
    /**
     * Notified only from onActivityStopped; cleared together with the target when the target is
     * destroyed or stopMonitor runs.
     */
    private LifeCycleListener listener;

    public final Activity getTargetActivity() {
        return this.targetActivity;
    }

    public final void setTargetActivity(Activity activity) {
        this.targetActivity = activity;
    }

    public final LifeCycleListener getListener() {
        return this.listener;
    }

    public final void setListener(LifeCycleListener lifeCycleListener) {
        this.listener = lifeCycleListener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // The callbacks other than stop and destroy do nothing beyond the patch-proxy check.
        if (PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, 59578, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 59579, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 59580, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 59581, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 59582, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every stopped activity is logged at error level, whether it is the target or not.
        YiKeJSLog.INSTANCE.getL().e(TAG, "onActivityStopped：" + activity.getClass().getSimpleName());
        // Reference comparison, so a different instance of the same activity class does not match.
        if (activity == this.targetActivity) {
            // Read into a local so the null check and the call use the same value.
            LifeCycleListener listener = this.listener;
            if (listener != null) {
                listener.onActivityStop();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, 59583, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 59584, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        YiKeJSLog.INSTANCE.getL().e(TAG, "onActivityDestroyed：" + activity.getClass().getSimpleName());
        if (activity == this.targetActivity) {
            // Drops both references so the destroyed activity is not kept alive. The monitor stays
            // registered with the application, and later events match nothing until startMonitor
            // sets a new target.
            this.listener = null;
            this.targetActivity = null;
        }
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private final PageMonitor getMPageMonitor() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59585, new Class[0], PageMonitor.class);
            if (proxy.isSupported) {
                return (PageMonitor) proxy.result;
            }
            // Kotlin's default lazy is synchronized, so concurrent first calls still build only
            // one instance.
            return (PageMonitor) mPageMonitor$delegate.getValue();
        }

        public final synchronized void startMonitor(Activity activity, LifeCycleListener listener) {
            if (PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false, 59586, new Class[]{Activity.class, LifeCycleListener.class}, Void.TYPE).isSupported) {
                return;
            }
            getMPageMonitor().setTargetActivity(activity);
            getMPageMonitor().setListener(listener);
            // Unregistering first stops the same instance from being registered twice on repeated
            // startMonitor calls, which would deliver each event twice. A new call replaces the
            // previous target and listener.
            AppContextHolder.getApplication().unregisterActivityLifecycleCallbacks(getMPageMonitor());
            AppContextHolder.getApplication().registerActivityLifecycleCallbacks(getMPageMonitor());
        }

        public final synchronized void stopMonitor() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59587, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            getMPageMonitor().setTargetActivity(null);
            getMPageMonitor().setListener(null);
            AppContextHolder.getApplication().unregisterActivityLifecycleCallbacks(getMPageMonitor());
        }
    }

    static {
        // The delegate is created at class load, but the PageMonitor itself is created only on
        // first access.
        mPageMonitor$delegate = LazyKt.lazy(PageMonitor$Companion$mPageMonitor$2.INSTANCE);
    }
}
