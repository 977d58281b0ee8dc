/*
 * Dispatches lifecycle events to one ComponentLifecycleObserver: callMethods compares the event
 * with the six standard ones and calls the matching handler with the owner. A MethodCallsLogger,
 * when given, must approve each call first, which keeps a handler from running twice for the same
 * event when several adapters serve one observer. Calls flagged onAny do nothing.
 */
package com.baidu.homework.livecommon.baseroom.component.lifecycle;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ComponentLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ComponentLifecycleObserver observer;

    ComponentLifecycleObserver_LifecycleAdapter(ComponentLifecycleObserver componentLifecycleObserver) {
        this.observer = componentLifecycleObserver;
    }

    @Override
    public void callMethods(LifecycleOwner lifecycleOwner, Lifecycle.Event event, boolean onAny, MethodCallsLogger methodCallsLogger) {
        // The boolean is boxed as a Byte, 1 or 0, to fit the proxy's argument array; a supported
        // result skips dispatch.
        if (PatchProxy.proxy(new Object[]{lifecycleOwner, event, new Byte(onAny ? (byte) 1 : (byte) 0), methodCallsLogger}, this, changeQuickRedirect, false, 12382, new Class[]{LifecycleOwner.class, Lifecycle.Event.class, Boolean.TYPE, MethodCallsLogger.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean hasLogger = methodCallsLogger != null;
        // The observer has no ON_ANY handler, so calls flagged onAny return at once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // With no logger the handler always runs; otherwise approveCall records the name with
            // type 2 and returns false if that pair was already recorded, so a second pass does
            // nothing.
            if (!hasLogger || methodCallsLogger.approveCall("onCreate", 2)) {
                this.observer.onCreate(lifecycleOwner);
                return;
            }
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || methodCallsLogger.approveCall("onStart", 2)) {
                this.observer.onStart(lifecycleOwner);
                return;
            }
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || methodCallsLogger.approveCall("onResume", 2)) {
                this.observer.onResume(lifecycleOwner);
                return;
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || methodCallsLogger.approveCall("onPause", 2)) {
                this.observer.onPause(lifecycleOwner);
                return;
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || methodCallsLogger.approveCall("onStop", 2)) {
                this.observer.onStop(lifecycleOwner);
                return;
            }
            return;
        }
        // Any other event, such as ON_ANY arriving without the flag, matches no branch and is
        // dropped.
        if (event == Lifecycle.Event.ON_DESTROY && (!hasLogger || methodCallsLogger.approveCall("onDestroy", 2))) {
            this.observer.onDestroy(lifecycleOwner);
        }
    }
}
