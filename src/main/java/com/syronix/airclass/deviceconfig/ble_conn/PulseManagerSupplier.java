/*
 * Supplies the factory function behind PulseHardwareManager2's lazy singleton. invoke delegates to
 * createManager, which builds a new PulseHardwareManager2, and either step can be replaced by a
 * Robust patch.
 */
package com.syronix.airclass.deviceconfig.ble_conn;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PulseManagerSupplier extends Lambda implements Function0 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single shared function object that is passed to LazyKt.lazy.
     */
    public static final PulseManagerSupplier INSTANCE = new PulseManagerSupplier();

    PulseManagerSupplier() {
        // Arity 0, matching Function0.
        super(0);
    }

    public final PulseHardwareManager2 createManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17631, new Class[0],
                PulseHardwareManager2.class);
        if (result.isSupported) {
            return (PulseHardwareManager2) result.result;
        }
        // Returns a fresh manager on every call; the manager is a singleton only because the Lazy
        // wrapper calls this once.
        return new PulseHardwareManager2();
    }

    @Override
    public Object invoke() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17632, new Class[0],
                Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return createManager();
    }
}
