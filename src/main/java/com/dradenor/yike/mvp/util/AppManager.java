/*
 * A process-wide singleton that keeps weak references to activities in the order they were added,
 * so the list alone never keeps an activity alive. addActivity appends, and removeActivity purges
 * both the given activity and any collected entries. finishAllActivities finishes every live
 * activity and empties the list, and exitApp does the same before killing the process. The list is
 * handed out directly by getActivityStack, and ActivityClearStrategy iterates and removes from it.
 * Only getInstance is synchronized, so list access must stay on one thread.
 */
package com.dradenor.yike.mvp.util;

import android.app.Activity;
import android.os.Process;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Activity管理工具类
 */
public class AppManager {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "AppManager";
    
    private static AppManager instance;
    /**
     * May hold collected references until removeActivity or finishAllActivities runs, and may hold
     * the same activity more than once.
     */
    private final List<WeakReference<Activity>> activityStack;
    
    private AppManager() {
        activityStack = new ArrayList<>();
    }
    
    /**
     * 获取单例实例
     */
    public static synchronized AppManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 55524, new Class[0], AppManager.class);
        if (result.isSupported) {
            return (AppManager) result.result;
        }
        // Lazy creation inside the synchronized method, so two threads cannot each build an
        // instance.
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }
    
    /**
     * 添加Activity
     */
    public void addActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 55525, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // No duplicate check: adding the same activity twice gives two entries, and removeActivity
        // later drops both.
        activityStack.add(new WeakReference<>(activity));
    }
    
    /**
     * 移除Activity
     */
    public void removeActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 55526, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Iterator<WeakReference<Activity>> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> weakRef = iterator.next();
            Activity act = weakRef.get();
            // One pass drops every entry for this activity and every collected entry. Example: [A,
            // collected, B] with A passed in leaves [B].
            if (act == null || act == activity) {
                iterator.remove();
            }
        }
    }
    
    /**
     * 获取Activity栈
     */
    public List<WeakReference<Activity>> getActivityStack() {
        // Returns the internal list itself rather than a copy, so callers' removals change this
        // manager's state.
        return activityStack;
    }
    
    /**
     * 结束所有Activity
     */
    public void finishAllActivities() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55527, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Iterator<WeakReference<Activity>> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> weakRef = iterator.next();
            Activity act = weakRef.get();
            // Collected entries are unlinked and live ones are finished; the clear below then
            // empties whatever remains.
            if (act == null) {
                iterator.remove();
            } else {
                act.finish();
            }
        }
        activityStack.clear();
    }
    
    /**
     * 退出应用程序
     */
    public void exitApp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55528, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Activities are asked to finish before the process is killed; an exception from any
            // step is printed and swallowed, and the app keeps running.
            finishAllActivities();
            Process.killProcess(Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
