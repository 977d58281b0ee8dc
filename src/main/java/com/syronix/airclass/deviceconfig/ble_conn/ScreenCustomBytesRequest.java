/*
 * Holds a brightness and an already-decoded byte matrix, and turns them into a device payload with
 * buildDataRequest when the manager's sender supplies a connected builder. The manager's
 * screenCustom makes one per call after Base64-decoding its text, so the bytes here are raw, not
 * Base64, and go out with code 71.
 */
package com.syronix.airclass.deviceconfig.ble_conn;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import com.syronix.airclass.deviceconfig.ble.selsaria.SelsariaCommandBuilder;

public final class ScreenCustomBytesRequest extends Lambda implements Function1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final int $bright;
    /**
     * The constructor keeps the array reference it is given and passes that same array to the
     * builder.
     */
    final byte[] $textByte;

    @Override
    public Object invoke(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 17594, new Class[]{Object.class}, Object.class);
        return proxy.isSupported ? proxy.result : invoke((SelsariaCommandBuilder) obj);
    }

    public final byte[] invoke(SelsariaCommandBuilder selsariaCommandBuilder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{selsariaCommandBuilder}, this, changeQuickRedirect, false, 17593, new Class[]{SelsariaCommandBuilder.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        Intrinsics.checkNotNullParameter(selsariaCommandBuilder, "deviceInteract");
        // bright goes first, then the bytes, matching the constructor's order.
        return selsariaCommandBuilder.buildDataRequest(this.$bright, this.$textByte);
    }

    ScreenCustomBytesRequest(int bright, byte[] textByte) {
        super(1);
        this.$bright = bright;
        this.$textByte = textByte;
    }
}
