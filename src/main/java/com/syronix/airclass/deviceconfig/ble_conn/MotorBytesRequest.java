/*
 * Carries two integers, a and b, from the manager's writeData to buildStatusQuery, which turns
 * them into bytes once the manager's sender has a connected SelsariaCommandBuilder. The bytes go
 * out with command code 65. A new instance is made per write because the values can differ each
 * time.
 */
package com.syronix.airclass.deviceconfig.ble_conn;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import com.syronix.airclass.deviceconfig.ble.selsaria.SelsariaCommandBuilder;

public final class MotorBytesRequest extends Lambda implements Function1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * a and b are passed to buildStatusQuery in that order, exactly as writeData received them.
     */
    final int $a;
    final int $b;

    @Override
    public Object invoke(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 17610, new Class[]{Object.class}, Object.class);
        return proxy.isSupported ? proxy.result : invoke((SelsariaCommandBuilder) obj);
    }

    public final byte[] invoke(SelsariaCommandBuilder selsariaCommandBuilder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{selsariaCommandBuilder}, this, changeQuickRedirect, false, 17609, new Class[]{SelsariaCommandBuilder.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        Intrinsics.checkNotNullParameter(selsariaCommandBuilder, "deviceInteract");
        return selsariaCommandBuilder.buildStatusQuery(this.$a, this.$b);
    }

    MotorBytesRequest(int a, int b) {
        // Arity 1 for the single builder argument.
        super(1);
        this.$a = a;
        this.$b = b;
    }
}
