/*
 * Zero-argument initializer for the manager's lazy holder. When that Lazy is first read it calls
 * invoke, which creates a new R1PulseHardwareManager. The lazy holder keeps the result, so later
 * reads return the same object.
 */
package com.syronix.airclass.deviceconfig.ble_conn;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class HardwareManagerFactory extends Lambda implements Function0 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final HardwareManagerFactory INSTANCE = new HardwareManagerFactory();

    /**
     * Each call constructs a fresh manager; only the lazy holder limits this to one creation.
     */
    public final R1PulseHardwareManager createInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17585, new Class[0], R1PulseHardwareManager.class);
        return proxy.isSupported ? (R1PulseHardwareManager) proxy.result : new R1PulseHardwareManager();
    }

    @Override
    public Object invoke() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17586, new Class[0], Object.class);
        return proxy.isSupported ? proxy.result : createInstance();
    }

    HardwareManagerFactory() {
        // Arity 0 marks it as a no-argument function.
        super(0);
    }
}
