/*
 * Tracks activity lifecycle events to report page visits and to keep the app's current-activity
 * state. When an activity resumes it becomes the top activity, and a report of its class name
 * (plus, for hybrid pages, its URL without the query) is posted to the main handler with a
 * 3-second delay. Pausing before then cancels the report. pendingRunnables, keyed weakly by
 * activity, records which activities already had a report scheduled, and onActivityDestroyed
 * clears that key. Start, stop and destroy events are also forwarded to LifecycleLogReporter.
 */
package com.baidu.homework.base;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.livecommon.lifecycle.SimpleActivityLifecycleCallbacks;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.dradenor.base.ExceptionReporter;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class ActivityLifecycleTracker extends SimpleActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keys are held weakly, so an entry vanishes once its activity is garbage collected. A key
     * with a null value means a report was scheduled and then cancelled.
     */
    private WeakHashMap<Activity, Runnable> pendingRunnables = new WeakHashMap<>();

    @Override
    public void onActivityStarted(Activity activity) {
        // Each method first asks PatchProxy whether a patch handles this call; if isSupported is
        // true, the patch's work replaces the body and the method returns at once.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 4959, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityStarted(activity);
        com.baidu.homework.livecommon.logreport.LifecycleLogReporter.reportStart();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 4960, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResumed(activity);
        BaseApplication._setTopActivity(activity);
        scheduleDelayedCheck(activity);
        ActivityTracker.instance.setCurrent(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 4961, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityPaused(activity);
        // Leaving the page within 3 seconds removes the queued report, so only pages that stayed
        // resumed that long are reported.
        cancelDelayedCheck(activity);
        ActivityTracker.instance.clearCurrent(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 4963, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityStopped(activity);
        // Reporting errors are caught and printed so that a logging failure cannot escape from the
        // lifecycle callback.
        try {
            com.baidu.homework.livecommon.logreport.LifecycleLogReporter.reportStop(BaseApplication.isAppInForground());
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 4964, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityDestroyed(activity);
        try {
            com.baidu.homework.livecommon.logreport.LifecycleLogReporter.reportDestroy(BaseApplication.isAppInForground());
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Apart from garbage collection, this is the only place a key leaves pendingRunnables.
        removePending(activity);
    }

    private String getActivityName(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 4965, new Class[]{Activity.class}, String.class);
        // Returns the fully qualified class name, or an empty string for null.
        return proxy.isSupported ? (String) proxy.result : activity != null ? activity.getClass().getName() : "";
    }

    private String getHybridUrl(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 4966, new Class[]{Activity.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // "NA" is returned for non-hybrid activities, and it also stays when reading the web view
        // URL throws.
        String url = "NA";
        if (activity != null && (activity instanceof BaseCacheHybridActivity)) {
            try {
                url = ((BaseCacheHybridActivity) activity).getHybridWebView().getUrl();
            } catch (Exception e) {
                e.printStackTrace();
                ExceptionReporter.report(e);
            }
            // strip the query part of the url
            if (!TextUtils.isEmpty(url) && url.contains("?")) {
                int queryStart = url.indexOf("?");
                // A '?' at index 0 is left in place: for example "page/a?id=1" becomes "page/a",
                // while "?id=1" is returned unchanged.
                if (queryStart > 0) {
                    url = url.substring(0, queryStart);
                }
            }
        }
        return url;
    }

    private void scheduleDelayedCheck(Activity activity) {
        // An activity already present as a key, even with a null value after a cancel, is not
        // scheduled again, so one instance is scheduled at most once until it is destroyed.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 4967, new Class[]{Activity.class}, Void.TYPE).isSupported || isScheduled(activity)) {
            return;
        }
        // The runnable holds the activity only weakly, so a delayed post does not keep a finished
        // activity alive.
        final WeakReference weakReference = new WeakReference(activity);
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                ActivityLifecycleTracker.this.reportActivity(weakReference);
            }
        };
        this.pendingRunnables.put(activity, runnable);
        com.baidu.homework.common.task.TaskExecutor.getMainHandler().postDelayed(runnable, 3000L);
    }

    private void reportActivity(WeakReference weakReference) {
        Activity activity;
        // If the activity was collected before the 3 seconds passed, nothing is reported.
        if (PatchProxy.proxy(new Object[]{weakReference}, this, changeQuickRedirect, false, 4971, new Class[]{WeakReference.class}, Void.TYPE).isSupported || (activity = (Activity) weakReference.get()) == null) {
            return;
        }
        PageVisitReporter.report(getActivityName(activity), getHybridUrl(activity));
    }

    private void cancelDelayedCheck(Activity activity) {
        Runnable runnable;
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 4968, new Class[]{Activity.class}, Void.TYPE).isSupported && activity != null && this.pendingRunnables.containsKey(activity) && (runnable = this.pendingRunnables.get(activity)) != null) {
            com.baidu.homework.common.task.TaskExecutor.getMainHandler().removeCallbacks(runnable);
            // The key is kept with a null value rather than removed, which keeps isScheduled true
            // for this instance.
            this.pendingRunnables.put(activity, null);
        }
    }

    private boolean isScheduled(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 4969, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return activity != null && this.pendingRunnables.containsKey(activity);
    }

    private void removePending(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 4970, new Class[]{Activity.class}, Void.TYPE).isSupported || activity == null) {
            return;
        }
        this.pendingRunnables.remove(activity);
    }
}
