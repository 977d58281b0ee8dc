package com.baidu.homework.livecommon.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.baidu.homework.livecommon.base.lifecycle.IPageLifecycleObserver;

/**
 * The base of the observers that follow a page: each lifecycle event of the page reaches the
 * method of its name, which subclasses override. It remembers the last event it saw.
 */
public class PageLifecycleObserver implements IPageLifecycleObserver {
    private Lifecycle.Event lastEvent;

    /** The last lifecycle event of the page, or null before the first. */
    public Lifecycle.Event getLastEvent() {
        return lastEvent;
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner lifecycleOwner) {
        lastEvent = Lifecycle.Event.ON_CREATE;
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner lifecycleOwner) {
        lastEvent = Lifecycle.Event.ON_START;
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(LifecycleOwner lifecycleOwner) {
        lastEvent = Lifecycle.Event.ON_RESUME;
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(LifecycleOwner lifecycleOwner) {
        lastEvent = Lifecycle.Event.ON_PAUSE;
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner lifecycleOwner) {
        lastEvent = Lifecycle.Event.ON_STOP;
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        lastEvent = Lifecycle.Event.ON_DESTROY;
    }
}
