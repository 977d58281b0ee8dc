/*
 * Builds the bytes for the manager's openAIChat on the byte path. It keeps a role and, when
 * sendCommand supplies the connected device's SelsariaCommandBuilder, returns buildModeQuery's
 * bytes for that role, which go out with command code 66. A new instance is made per call because
 * the role differs each time.
 */
package com.syronix.airclass.deviceconfig.ble_conn;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import com.syronix.airclass.deviceconfig.ble.selsaria.SelsariaCommandBuilder;

public final class AiChatBytesRequest extends Lambda implements Function1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and passed to the builder unchanged.
     */
    final int $role;

    @Override
    public Object invoke(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 17588, new Class[]{Object.class}, Object.class);
        // If PatchProxy does not handle the call, the argument is cast to the builder type and the
        // typed overload below runs.
        return proxy.isSupported ? proxy.result : invoke((SelsariaCommandBuilder) obj);
    }

    public final byte[] invoke(SelsariaCommandBuilder selsariaCommandBuilder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{selsariaCommandBuilder}, this, changeQuickRedirect, false, 17587, new Class[]{SelsariaCommandBuilder.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        Intrinsics.checkNotNullParameter(selsariaCommandBuilder, "deviceInteract");
        return selsariaCommandBuilder.buildModeQuery(this.$role);
    }

    AiChatBytesRequest(int role) {
        super(1);
        this.$role = role;
    }
}
