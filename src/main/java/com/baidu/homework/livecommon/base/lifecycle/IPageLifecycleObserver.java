/*
 * An interface for following a page's lifecycle, with one callback for each lifecycle event. Each
 * callback is passed the LifecycleOwner whose lifecycle produced the event.
 */
package com.baidu.homework.livecommon.base.lifecycle;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/** Follows a page's lifecycle, one call per event. */
public interface IPageLifecycleObserver extends LifecycleObserver {
    void onCreate(LifecycleOwner lifecycleOwner);

    void onStart(LifecycleOwner lifecycleOwner);

    void onResume(LifecycleOwner lifecycleOwner);

    void onPause(LifecycleOwner lifecycleOwner);

    void onStop(LifecycleOwner lifecycleOwner);

    void onDestroy(LifecycleOwner lifecycleOwner);
}
