/*
 * Captures a brightness and a string and, once the manager's sender supplies the connected
 * device's builder, returns buildStringRequest's bytes for them. The manager's screenText creates
 * one per call, with bright first and text second, and sends it with code 70.
 */
package com.syronix.airclass.deviceconfig.ble_conn;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import com.syronix.airclass.deviceconfig.ble.selsaria.SelsariaCommandBuilder;

public final class ScreenTextBytesRequest extends Lambda implements Function1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final int $bright;
    /**
     * Not null-checked here; the manager's screenText checks text before constructing this object.
     */
    final String $text;

    @Override
    public Object invoke(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 17606, new Class[]{Object.class}, Object.class);
        return proxy.isSupported ? proxy.result : invoke((SelsariaCommandBuilder) obj);
    }

    public final byte[] invoke(SelsariaCommandBuilder selsariaCommandBuilder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{selsariaCommandBuilder}, this, changeQuickRedirect, false, 17605, new Class[]{SelsariaCommandBuilder.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        Intrinsics.checkNotNullParameter(selsariaCommandBuilder, "deviceInteract");
        // The arguments keep the order bright, text, the same as the constructor's.
        return selsariaCommandBuilder.buildStringRequest(this.$bright, this.$text);
    }

    ScreenTextBytesRequest(int bright, String text) {
        // Arity 1 for the builder argument.
        super(1);
        this.$bright = bright;
        this.$text = text;
    }
}
