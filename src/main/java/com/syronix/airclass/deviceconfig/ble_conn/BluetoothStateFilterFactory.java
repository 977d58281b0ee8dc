/*
 * Builds an IntentFilter for the Bluetooth adapter's STATE_CHANGED broadcast, exposed as a
 * zero-argument Kotlin function through the singleton INSTANCE. Each invoke call goes through
 * createFilter and returns a new filter unless PatchProxy supplies the result.
 */
package com.syronix.airclass.deviceconfig.ble_conn;

import android.content.IntentFilter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BluetoothStateFilterFactory extends Lambda implements Function0 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final BluetoothStateFilterFactory INSTANCE = new BluetoothStateFilterFactory();

    public final IntentFilter createFilter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17728, new Class[0], IntentFilter.class);
        if (proxy.isSupported) {
            return (IntentFilter) proxy.result;
        }
        // Only adapter state changes match; no other Bluetooth broadcast action is added to this
        // filter.
        return new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
    }

    @Override
    public Object invoke() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17729, new Class[0], Object.class);
        return proxy.isSupported ? proxy.result : createFilter();
    }

    /**
     * The 0 passed to Lambda is the function's arity, matching Function0.
     */
    BluetoothStateFilterFactory() {
        super(0);
    }
}
