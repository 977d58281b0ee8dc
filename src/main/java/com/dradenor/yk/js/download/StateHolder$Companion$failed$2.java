/*
 * Factory for StateHolder's shared Failed state: the lazy delegate calls invoke, which returns
 * whatever create builds, a new State.Failed. A Robust patch may take over either method; when the
 * proxy reports isSupported, its result is returned and the default path is skipped.
 */
package com.dradenor.yk.js.download;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StateHolder$Companion$failed$2 extends Lambda implements Function0 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final StateHolder$Companion$failed$2 INSTANCE = new StateHolder$Companion$failed$2();

    StateHolder$Companion$failed$2() {
        super(0);
    }

    /**
     * Returns the concrete type so that invoke can hand it back as a plain Object.
     */
    public final State.Failed create() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58827, new Class[0], State.Failed.class);
        if (proxy.isSupported) {
            return (State.Failed) proxy.result;
        }
        return new State.Failed();
    }

    @Override
    public Object invoke() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58828, new Class[0], Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return create();
    }
}
