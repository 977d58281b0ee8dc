package com.syronix.airclass.live.plugin.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

import java.lang.ref.WeakReference;

/**
 * A plugin of a live room that follows its activity: it is told when the room resumes, pauses and
 * stops, and is released by the room when it closes.
 */
public abstract class BasePluginPresenter {
    /** The id and number of the room signal that the plugin is handling now. */
    public long msgId;
    public int signo;
    private final LiveBaseActivity activity;
    /** The same activity, for views that a plugin builds and that must not hold it. */
    protected final WeakReference<LiveBaseActivity> activityRef;
    private final LifecycleEventObserver observer = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_RESUME) {
                onResume();
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                onPause();
            } else if (event == Lifecycle.Event.ON_STOP) {
                onStop();
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                source.getLifecycle().removeObserver(this);
            }
        }
    };

    public BasePluginPresenter(LiveBaseActivity activity) {
        this.activity = activity;
        this.activityRef = new WeakReference<>(activity);
        if (activity != null) {
            activity.getLifecycle().addObserver(observer);
        }
    }

    public LiveBaseActivity getActivity() {
        return activity;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /** Frees what the plugin holds; it follows the activity no more. */
    public void release() {
        if (activity != null) {
            activity.getLifecycle().removeObserver(observer);
        }
    }
}
