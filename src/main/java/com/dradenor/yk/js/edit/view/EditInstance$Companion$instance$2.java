/*
 * Supplies the one EditInstance for the lazy holder in EditInstance: invoke forwards to
 * createInstance, which builds it through the marker constructor.
 */
package com.dradenor.yk.js.edit.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EditInstance$Companion$instance$2 extends Lambda implements Function0 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds no state, so this single object serves as the initializer.
     */
    public static final EditInstance$Companion$instance$2 INSTANCE = new EditInstance$Companion$instance$2();

    EditInstance$Companion$instance$2() {
        super(0);
    }

    public final EditInstance createInstance() {
        // A patched result, when supported, is returned in place of a new instance.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59055, new Class[0], EditInstance.class);
        if (proxy.isSupported) {
            return (EditInstance) proxy.result;
        }
        // Runs once, because the lazy holder caches the result.
        return new EditInstance(null);
    }

    @Override
    public Object invoke() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59056, new Class[0], Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return createInstance();
    }
}
