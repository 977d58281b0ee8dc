package com.baidu.homework.livecommon.util;

import android.app.Activity;

import com.baidu.homework.livecommon.task.WorkTask;

import java.lang.ref.WeakReference;

/**
 * A task for a screen that holds the screen weakly: it runs doSth only while the screen is still
 * there and not finishing, so a pending task keeps no screen alive.
 */
public abstract class ActivityTask extends WorkTask {
    private final WeakReference<? extends Activity> activityRef;

    public ActivityTask(WeakReference<? extends Activity> activityRef) {
        this.activityRef = activityRef;
    }

    public abstract void doSth();

    @Override
    public void work() {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            doSth();
        }
    }
}
