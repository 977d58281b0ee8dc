/*
 * Constructs the UnzipFailed state that StateHolder exposes through a lazy companion getter. The
 * lazy delegate calls invoke, which returns the freshly built State.UnzipFailed from create. Both
 * methods pass through the Robust patch proxy first and return the patch's result when it reports
 * isSupported.
 */
package com.dradenor.yk.js.download;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StateHolder$Companion$unzipFailed$2 extends Lambda implements Function0 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final StateHolder$Companion$unzipFailed$2 INSTANCE = new StateHolder$Companion$unzipFailed$2();

    StateHolder$Companion$unzipFailed$2() {
        super(0);
    }

    /**
     * The cast expects a patch for this method to yield a State.UnzipSuccess; any other type fails
     * with ClassCastException.
     */
    public final State.UnzipFailed create() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58833, new Class[0], State.UnzipFailed.class);
        if (proxy.isSupported) {
            return (State.UnzipFailed) proxy.result;
        }
        return new State.UnzipFailed();
    }

    @Override
    public Object invoke() {
        // Typed as Object to satisfy Function0, so a patched result is passed through without a
        // cast.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58834, new Class[0], Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return create();
    }
}
