/*
 * Works like the holder but without a Handler: its one callback writes the given client into a
 * private field, and PatchProxy.proxy may take the call first and leave the field as it was.
 */
package com.syronix.airclass.deviceconfig.ble.selsaria;

import com.selsaria.esp32.SelsariaClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.deviceconfig.ble.SelsariaResultCallback;

/**
 * Keeps the latest SelsariaClient from onSelsariaResult; every call replaces the previous one, and null
 * clears it.
 */
public final class SelsariaManagerSlot implements SelsariaResultCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts null and changes only through onSelsariaResult.
     */
    private SelsariaClient selsariaManager;
    public static final Companion companion = new Companion();

    @Override
    public void onSelsariaResult(SelsariaClient selsariaManager) {
        if (!PatchProxy.proxy(new Object[]{selsariaManager}, this, changeQuickRedirect, false, 17451, new Class[]{SelsariaClient.class}, Void.TYPE).isSupported) {
            this.selsariaManager = selsariaManager;
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
