/*
 * Finishes the activities tracked by AppManager to release memory, sparing only the activity last
 * passed to init. init stores that activity, records an entry time and creates a Handler on the
 * main looper. onDestroy cancels everything pending on that Handler and drops the stored activity.
 * clearActivity walks AppManager's shared list of weak references and finishes and unlinks each
 * live entry. Call init before clearActivity: with no stored activity, every live activity that is
 * not already finishing is finished.
 */
package com.dradenor.yike.mvp.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * Activity 清理策略
 * 目的：清除app中无用的但还占用着内存的Activity对象，从而达到内存的释放
 */
public class ActivityClearStrategy {

    /**
     * Robust patch redirect checked by each PatchProxy.proxy call below; when a patch reports
     * isSupported, the method returns at once and its body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "clear_Act";
    private static Handler handler;
    /**
     * Strong static reference to the one activity clearActivity must never finish; it stays set
     * until onDestroy clears it.
     */
    private static Activity activity;
    /** 初始时间 */
    private static long entryTime;
    private static final long stepTime = 1000 * 60 * 5L;
    private static final float MEMORY_THRESHOLD = 0.80f;

    public static void init(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 55512, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityClearStrategy.activity = activity;
        ActivityClearStrategy.entryTime = System.currentTimeMillis();
        //初始化 Handler，开始延迟控制
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 延迟任务目前不做任何处理
            }

        }, 1000);
        Log.e(TAG, "init");
    }

    public static void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 55513, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            // A null token removes every pending callback and message, including the delayed
            // runnable posted in init if it has not run yet; nulling the field makes a second
            // onDestroy skip this block.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        Log.e(TAG, "onDestroy");
        // After this, no activity is spared by clearActivity.
        activity = null;
    }

    public static void clearActivity() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 55514, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Log.e(TAG, "clearActivity");
        WeakReference<Activity> activityWeakReference;
        // getActivityStack returns AppManager's own list, so iterator.remove below deletes from
        // the shared list; nothing else may modify it during this loop, or the ArrayList iterator
        // throws ConcurrentModificationException.
        Iterator<WeakReference<Activity>> iterator = AppManager.getInstance().getActivityStack().iterator();
        while (iterator.hasNext()) {
            activityWeakReference = iterator.next();
            // Entries whose activity has been collected are skipped and left in the list.
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                Activity activityItem = activityWeakReference.get();
                // Only live activities that are not already finishing, and are not the one passed
                // to init, are finished and dropped from AppManager's list.
                if (!activityItem.isFinishing()
                    // 同时，满足delete条件的 Activity 也不是当前运动的 Activity
                    && activityItem != activity) {
                    Log.e(TAG, "clearActivity finish " + activityItem);
                    activityItem.finish();
                    // Example: list [A, B, C], where B was passed to init and C is already
                    // finishing; only A is finished and removed, leaving [B, C].
                    iterator.remove();
                }
            }
        }
    }
}
