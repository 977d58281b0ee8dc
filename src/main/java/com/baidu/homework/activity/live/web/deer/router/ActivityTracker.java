/*
 * Keeps a process-wide list of live activities in creation order, using the lifecycle callbacks it
 * receives once registered with an Application. onActivityCreated appends an activity and
 * onActivityDestroyed removes it. The other callbacks do nothing beyond the patch check.
 * TrackerCompanion reads the same static list and finishes activities from its end backwards.
 * Every method first offers the call to PatchProxy and returns early when a patch reports it
 * handled it.
 */
package com.baidu.homework.activity.live.web.deer.router;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.baidu.homework.activity.live.web.deer.DeerHybridLogHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Redirect handed to each PatchProxy.proxy call; when the proxy result is isSupported, a patch
     * ran instead and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TrackerCompanion Companion = new TrackerCompanion();
    /**
     * Shared by every instance and by TrackerCompanion; the last element is the most recently
     * created activity still alive.
     */
    private static ArrayList<Activity> activities = new ArrayList<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, 3417,
                new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The contains check keeps each activity in the list at most once, even if the created
        // callback arrives twice for it.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3423,
                new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removing an activity that is not in the list leaves the list unchanged.
        activities.remove(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3420,
                new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3419,
                new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, 3422,
                new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3418,
                new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3421,
                new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    public static final class TrackerCompanion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TrackerCompanion() {
        }

        public final ArrayList<Activity> getActivities() {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3424,
                    new Class[0], ArrayList.class);
            // Without a patch this returns the shared static list itself, so callers that modify
            // it change the tracker's state.
            return patchProxy.isSupported ? (ArrayList) patchProxy.result : ActivityTracker.getActivities();
        }

        /**
         * Finishes up to {@code i} activities from the top of the stack; the bottom one is never finished.
         */
        public final void finishActivities(int i) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 3426,
                    new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            // Clamps the request to the list size, e.g. i=8 with 3 tracked activities gives min=3.
            int min = Math.min(i, getActivities().size());
            // A zero or negative count, or an empty list, is only logged.
            if (min < 1) {
                DeerHybridLogHolder.instance.getLogger().d("LifecycleMonitor", "参数错误：" + min);
                return;
            }
            int size = getActivities().size();
            DeerHybridLogHolder.instance.getLogger().d("LifecycleMonitor",
                    "参数：" + min + " size:" + size);
            // The loop walks from the last index down to stop inclusive, e.g. size 5 and i=2 give
            // index 4 and stop 3, visiting indices 4 and 3.
            int index = size - 1;
            int stop = size - min;
            if (stop > index) {
                return;
            }

            while (true) {
                int next = index - 1;
                // finish() does not remove the entry; removal waits for onActivityDestroyed, so
                // indices stay valid during the loop. Index 0 is always kept, so size 3 with i=8
                // finishes indices 2 and 1 only. Activities already finishing or destroyed are
                // skipped.
                if (!getActivities().get(index).isFinishing() && !getActivities().get(index).isDestroyed()
                        && index != 0) {
                    getActivities().get(index).finish();
                }
                // The index equal to stop has just been processed, so the loop ends here.
                if (index == stop) {
                    return;
                }
                index = next;
            }
        }
    }

    /**
     * Static accessor that returns the list itself, not a copy.
     */
    public static final ArrayList getActivities() {
        return activities;
    }
}
