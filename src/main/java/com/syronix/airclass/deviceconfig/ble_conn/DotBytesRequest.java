/*
 * Captures x, y and a third value, then turns them into bytes through buildTransferQuery once the
 * manager's sender supplies the connected device's builder. The manager's screenDot passes its
 * status argument as that third value, which is stored here as bright and sent with command code
 * 69.
 */
package com.syronix.airclass.deviceconfig.ble_conn;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import com.syronix.airclass.deviceconfig.ble.selsaria.SelsariaCommandBuilder;

public final class DotBytesRequest extends Lambda implements Function1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Third builder argument; holds whatever the caller put in the third constructor slot, such as
     * screenDot's status.
     */
    final int $bright;
    final int $x;
    final int $y;

    @Override
    public Object invoke(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 17598, new Class[]{Object.class}, Object.class);
        return proxy.isSupported ? proxy.result : invoke((SelsariaCommandBuilder) obj);
    }

    public final byte[] invoke(SelsariaCommandBuilder selsariaCommandBuilder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{selsariaCommandBuilder}, this, changeQuickRedirect, false, 17597, new Class[]{SelsariaCommandBuilder.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        Intrinsics.checkNotNullParameter(selsariaCommandBuilder, "deviceInteract");
        // Arguments go in the order x, y, bright, the same order as the constructor's parameters.
        return selsariaCommandBuilder.buildTransferQuery(this.$x, this.$y, this.$bright);
    }

    DotBytesRequest(int x, int y, int bright) {
        super(1);
        this.$x = x;
        this.$y = y;
        this.$bright = bright;
    }
}
