/*
 * Dispatches androidx Lifecycle events to the matching IPageLifecycleObserver method, in the shape
 * the lifecycle library expects from a GeneratedAdapter. callMethods is invoked for every event:
 * the ON_ANY pass is ignored, and each specific event maps to one observer call. A non-null
 * MethodCallsLogger gates each call through approveCall.
 */
package com.baidu.homework.livecommon.base.lifecycle;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IPageLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
	public static ChangeQuickRedirect changeQuickRedirect;

	final IPageLifecycleObserver observer;

	IPageLifecycleObserver_LifecycleAdapter(IPageLifecycleObserver observer) {
		this.observer = observer;
	}

	public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
		if (PatchProxy.proxy(new Object[]{owner, event, new Byte(onAny ? (byte) 1 : (byte) 0), logger}, this, changeQuickRedirect, false, 12285, new Class[]{LifecycleOwner.class, Lifecycle.Event.class, Boolean.TYPE, MethodCallsLogger.class}, Void.TYPE).isSupported) {
			return;
		}
		boolean hasLogger = logger != null;
		// No observer method handles ON_ANY, so the any-event pass returns without calling
		// anything.
		if (onAny) {
			return;
		}
		if (event == Lifecycle.Event.ON_CREATE) {
			// With no logger every call goes through; with one, approveCall lets each method run
			// at most once per event when several adapters share that logger.
			if (!hasLogger || logger.approveCall("onCreate", 2)) {
                observer.onCreate(owner);
			}
		} else if (event == Lifecycle.Event.ON_START) {
			if (!hasLogger || logger.approveCall("onStart", 2)) {
                observer.onStart(owner);
			}
		} else if (event == Lifecycle.Event.ON_RESUME) {
			if (!hasLogger || logger.approveCall("onResume", 2)) {
                observer.onResume(owner);
			}
		} else if (event == Lifecycle.Event.ON_PAUSE) {
			if (!hasLogger || logger.approveCall("onPause", 2)) {
                observer.onPause(owner);
			}
		} else if (event == Lifecycle.Event.ON_STOP) {
			if (!hasLogger || logger.approveCall("onStop", 2)) {
                observer.onStop(owner);
			}
		} else if (event == Lifecycle.Event.ON_DESTROY) {
			if (!hasLogger || logger.approveCall("onDestroy", 2)) {
                observer.onDestroy(owner);
			}
		}
	}

}
