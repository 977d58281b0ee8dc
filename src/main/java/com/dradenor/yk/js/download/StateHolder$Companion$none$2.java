/*
 * Creates the None state that StateHolder keeps in a lazy field and assigns, via getNone, as each
 * new holder's initial state. invoke forwards to create, which constructs a State.None; a
 * supporting Robust patch short-circuits either method with its own result.
 */
package com.dradenor.yk.js.download;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StateHolder$Companion$none$2 extends Lambda implements Function0 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Handed to LazyKt.lazy, which keeps the first value this returns.
     */
    public static final StateHolder$Companion$none$2 INSTANCE = new StateHolder$Companion$none$2();

    StateHolder$Companion$none$2() {
        super(0);
    }

    public final State.None create() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58829, new Class[0], State.None.class);
        if (proxy.isSupported) {
            return (State.None) proxy.result;
        }
        return new State.None();
    }

    @Override
    public Object invoke() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58830, new Class[0], Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return create();
    }
}
