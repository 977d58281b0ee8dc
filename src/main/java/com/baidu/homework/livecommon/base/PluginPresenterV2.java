package com.baidu.homework.livecommon.base;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.lifecycle.PageLifecycleObserver;

/**
 * The base of a room plug-in: it belongs to one activity and follows that activity's lifecycle
 * from its creation until the activity is destroyed.
 */
public class PluginPresenterV2<T extends Activity> extends PageLifecycleObserver {
    public T activity;

    public PluginPresenterV2(T activity) {
        this.activity = activity;
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(this);
        }
    }

    public T getActivity() {
        return activity;
    }

    /** True while the activity is there and not on its way out. */
    public boolean isActivityAlive() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        super.onDestroy(lifecycleOwner);
        lifecycleOwner.getLifecycle().removeObserver(this);
    }
}
