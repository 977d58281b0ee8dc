/*
 * Supplies the lazily built PulseHardwareManager3 singleton: INSTANCE is a zero-argument Kotlin
 * function whose invoke delegates to create, which builds a new manager each time it runs. Each
 * method first asks the Robust PatchProxy whether a registered patch handles the call, and returns
 * that result if so.
 */
package com.syronix.airclass.deviceconfig.ble_conn;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InstanceFactory extends Lambda<Object> implements Function0<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final InstanceFactory INSTANCE;

    static {
        INSTANCE = new InstanceFactory();
    }

    InstanceFactory() {
        // Arity 0 matches Function0, the shape LazyKt.lazy takes as its initializer.
        super(0);
    }

    public final PulseHardwareManager3 create() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17640, new Class[0], PulseHardwareManager3.class);
        if (proxy.isSupported) {
            return (PulseHardwareManager3) proxy.result;
        }
        return new PulseHardwareManager3();
    }

    @Override
    public Object invoke() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17641, new Class[0], Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return create();
    }
}
