/*
 * Carries an environment string from the manager's switchEnv and, given the device's
 * SelsariaCommandBuilder, returns buildStringCommand's bytes, which are sent with command code
 * 255. In the shown code it is created only when Pulse mode is off, since the Pulse path sends
 * nothing for switchEnv.
 */
package com.syronix.airclass.deviceconfig.ble_conn;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import com.syronix.airclass.deviceconfig.ble.selsaria.SelsariaCommandBuilder;

public final class SwitchEnvBytesRequest extends Lambda implements Function1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Already non-null when set, because switchEnv checks env before constructing this object.
     */
    final String $env;

    @Override
    public Object invoke(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 17604, new Class[]{Object.class}, Object.class);
        return proxy.isSupported ? proxy.result : invoke((SelsariaCommandBuilder) obj);
    }

    public final byte[] invoke(SelsariaCommandBuilder selsariaCommandBuilder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{selsariaCommandBuilder}, this, changeQuickRedirect, false, 17603, new Class[]{SelsariaCommandBuilder.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        Intrinsics.checkNotNullParameter(selsariaCommandBuilder, "deviceInteract");
        // The string is passed unchanged; any encoding is left to the builder.
        return selsariaCommandBuilder.buildStringCommand(this.$env);
    }

    SwitchEnvBytesRequest(String env) {
        super(1);
        this.$env = env;
    }
}
