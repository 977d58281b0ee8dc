/*
 * Stateless function used by the manager's reset on the byte path. Given the connected device's
 * SelsariaCommandBuilder, it returns buildVersionQuery's output, which the manager sends as
 * command 64. One static instance serves every call because invoke reads no instance data.
 */
package com.syronix.airclass.deviceconfig.ble_conn;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import com.syronix.airclass.deviceconfig.ble.selsaria.SelsariaCommandBuilder;

public final class ResetBytesRequest extends Lambda implements Function1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared instance passed on each reset, so no allocation happens per call.
     */
    public static final ResetBytesRequest INSTANCE = new ResetBytesRequest();

    /**
     * Generic Function1 bridge. The argument must be a SelsariaCommandBuilder, otherwise the cast
     * throws ClassCastException.
     */
    @Override
    public Object invoke(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 17596, new Class[]{Object.class}, Object.class);
        return proxy.isSupported ? proxy.result : invoke((SelsariaCommandBuilder) obj);
    }

    public final byte[] invoke(SelsariaCommandBuilder selsariaCommandBuilder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{selsariaCommandBuilder}, this, changeQuickRedirect, false, 17595, new Class[]{SelsariaCommandBuilder.class}, byte[].class);
        // A PatchProxy result is returned as is, skipping both the null check and the builder
        // call.
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        Intrinsics.checkNotNullParameter(selsariaCommandBuilder, "deviceInteract");
        return selsariaCommandBuilder.buildVersionQuery();
    }

    ResetBytesRequest() {
        // Arity 1 for the single builder argument.
        super(1);
    }
}
