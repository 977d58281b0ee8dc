/*
 * Captures a timbre and a text string from the manager's speak and, given the connected device's
 * SelsariaCommandBuilder, returns the bytes from buildCredentialsRequest, which go out with code
 * 67. A new instance is made per speak call, after the manager has already rejected null strings.
 */
package com.syronix.airclass.deviceconfig.ble_conn;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import com.syronix.airclass.deviceconfig.ble.selsaria.SelsariaCommandBuilder;

public final class SpeakBytesRequest extends Lambda implements Function1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final String $text;
    /**
     * Set from the constructor's first argument even though it is declared after text; the builder
     * also receives it first.
     */
    final String $timbre;

    @Override
    public Object invoke(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 17600, new Class[]{Object.class}, Object.class);
        return proxy.isSupported ? proxy.result : invoke((SelsariaCommandBuilder) obj);
    }

    public final byte[] invoke(SelsariaCommandBuilder selsariaCommandBuilder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{selsariaCommandBuilder}, this, changeQuickRedirect, false, 17599, new Class[]{SelsariaCommandBuilder.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        Intrinsics.checkNotNullParameter(selsariaCommandBuilder, "deviceInteract");
        // The order is timbre then text, as the constructor received them.
        return selsariaCommandBuilder.buildCredentialsRequest(this.$timbre, this.$text);
    }

    SpeakBytesRequest(String timbre, String text) {
        super(1);
        this.$timbre = timbre;
        this.$text = text;
    }
}
