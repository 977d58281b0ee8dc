package com.syronix.airclass.deviceconfig.ble_conn;

import com.selsaria.client.SelsariaTextListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.deviceconfig.ble_conn.common.BleLogHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards SelsaRia text traffic to the shared logger under the manager's tag. Received text is
 * logged at debug level and sent text at error level.
 */
public final class SelsariaLogListener implements SelsariaTextListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    SelsariaLogListener() {
    }

    @Override // com.selsaria.client.SelsariaTextListener
    public void onTextReceived(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 17732, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Throws on null text before anything is logged.
        Intrinsics.checkNotNullParameter(text, "text");
        BleLogHolder.INSTANCE.getLogger().d("MultiDeviceConnectionManager", text);
    }

    @Override // com.selsaria.client.SelsariaTextListener
    public void onTextSent(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 17733, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(text, "text");
        BleLogHolder.INSTANCE.getLogger().e("MultiDeviceConnectionManager", text);
    }
}
