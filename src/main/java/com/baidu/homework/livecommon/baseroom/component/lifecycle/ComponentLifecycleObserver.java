/*
 * Logs each page lifecycle transition for component code. Each handler first runs the
 * PageLifecycleObserver version, then writes the event name through ComponentLogger.debug under a
 * tag naming the concrete class. ComponentLifecycleObserver_LifecycleAdapter maps each
 * Lifecycle.Event to the matching method here. A subclass that overrides a handler and calls super
 * keeps both the parent behaviour and the log line.
 */
package com.baidu.homework.livecommon.baseroom.component.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.baidu.homework.livecommon.baseroom.component.log.ComponentLogger;
import com.baidu.homework.livecommon.lifecycle.PageLifecycleObserver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ComponentLifecycleObserver extends PageLifecycleObserver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * getClass() resolves at run time, so a subclass named RoomObserver logs as
     * "ComponentLifecycleObserver [RoomObserver]" and output from different subclasses can be told
     * apart; the tag is built once per instance.
     */
    private final String tag = "ComponentLifecycleObserver [" + getClass().getSimpleName() + "]";

    @Override // com.baidu.homework.livecommon.lifecycle.PageLifecycleObserver
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner lifecycleOwner) {
        // Each handler skips both the parent call and the log when PatchProxy says a redirect has
        // taken over the call.
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 12376, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parent runs before the log line, so the message appears only after
        // PageLifecycleObserver has handled the event; every handler keeps this order.
        super.onCreate(lifecycleOwner);
        // Only the event name is logged, not the owner, so the tag alone identifies the source.
        ComponentLogger.debug(this.tag, "onCreate");
    }

    @Override // com.baidu.homework.livecommon.lifecycle.PageLifecycleObserver
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 12377, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStart(lifecycleOwner);
        ComponentLogger.debug(this.tag, "onStart");
    }

    @Override // com.baidu.homework.livecommon.lifecycle.PageLifecycleObserver
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 12378, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume(lifecycleOwner);
        ComponentLogger.debug(this.tag, "onResume");
    }

    @Override // com.baidu.homework.livecommon.lifecycle.PageLifecycleObserver
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 12379, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPause(lifecycleOwner);
        ComponentLogger.debug(this.tag, "onPause");
    }

    @Override // com.baidu.homework.livecommon.lifecycle.PageLifecycleObserver
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 12380, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStop(lifecycleOwner);
        ComponentLogger.debug(this.tag, "onStop");
    }

    @Override // com.baidu.homework.livecommon.lifecycle.PageLifecycleObserver
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 12381, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(lifecycleOwner);
        ComponentLogger.debug(this.tag, "onDestroy");
    }
}
