/*
 * Creates the Waiting state object behind StateHolder's lazy waiting field. The lazy delegate
 * invokes this Function0, and invoke returns the result of create, a new State.Waiting. Both
 * methods first check the Robust patch proxy and, when a patch is present and supported, return
 * its result directly.
 */
package com.dradenor.yk.js.download;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StateHolder$Companion$waiting$2 extends Lambda implements Function0 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final StateHolder$Companion$waiting$2 INSTANCE = new StateHolder$Companion$waiting$2();

    StateHolder$Companion$waiting$2() {
        super(0);
    }

    public final State.Waiting create() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58839, new Class[0], State.Waiting.class);
        if (proxy.isSupported) {
            return (State.Waiting) proxy.result;
        }
        // Default path, taken only when the proxy reports no supporting patch.
        return new State.Waiting();
    }

    @Override
    public Object invoke() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58840, new Class[0], Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return create();
    }
}
