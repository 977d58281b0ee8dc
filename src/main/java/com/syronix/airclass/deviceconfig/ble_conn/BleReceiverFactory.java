/*
 * Supplies a new BleReceiver each time it is invoked, as a zero-argument Kotlin function object
 * held in the singleton INSTANCE. invoke falls through to createReceiver unless PatchProxy
 * supplies the result, so callers can use either entry point.
 */
package com.syronix.airclass.deviceconfig.ble_conn;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.device.ble.service.qy.rec.BleReceiver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BleReceiverFactory extends Lambda implements Function0 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final BleReceiverFactory INSTANCE = new BleReceiverFactory();

    public final BleReceiver createReceiver() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17730, new Class[0], BleReceiver.class);
        if (proxy.isSupported) {
            return (BleReceiver) proxy.result;
        }
        return new BleReceiver();
    }

    @Override
    public Object invoke() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17731, new Class[0], Object.class);
        return proxy.isSupported ? proxy.result : createReceiver();
    }

    /**
     * The 0 passed to Lambda is the function's arity, matching Function0.
     */
    BleReceiverFactory() {
        super(0);
    }
}
