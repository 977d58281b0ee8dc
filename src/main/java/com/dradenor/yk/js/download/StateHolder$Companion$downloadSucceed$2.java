/*
 * Builds the DownloadSucceed state object behind StateHolder's shared lazy field. The lazy holder
 * calls invoke, which forwards to create, and create returns a new State.DownloadSucceed. Both
 * methods ask the Robust patch proxy first and return its result instead whenever a patch reports
 * support.
 */
package com.dradenor.yk.js.download;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StateHolder$Companion$downloadSucceed$2 extends Lambda implements Function0 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sole instance, passed to LazyKt.lazy in StateHolder; it keeps no fields of its own.
     */
    public static final StateHolder$Companion$downloadSucceed$2 INSTANCE = new StateHolder$Companion$downloadSucceed$2();

    StateHolder$Companion$downloadSucceed$2() {
        super(0);
    }

    public final State.DownloadSucceed create() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58823, new Class[0], State.DownloadSucceed.class);
        if (proxy.isSupported) {
            return (State.DownloadSucceed) proxy.result;
        }
        return new State.DownloadSucceed();
    }

    @Override
    public Object invoke() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58824, new Class[0], Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return create();
    }
}
