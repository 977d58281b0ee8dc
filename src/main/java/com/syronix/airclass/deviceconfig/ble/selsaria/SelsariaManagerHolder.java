/*
 * Accepts a SelsariaClient through the SelsariaResultCallback interface and keeps it in a private
 * field, unless PatchProxy.proxy reports isSupported, in which case the assignment is skipped.
 */
package com.syronix.airclass.deviceconfig.ble.selsaria;

import android.os.Handler;
import android.os.Looper;

import com.selsaria.esp32.SelsariaClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.deviceconfig.ble.SelsariaResultCallback;

/**
 * Only stores the SelsariaClient handed to onSelsariaResult; each call overwrites the previous value,
 * null included.
 */
public final class SelsariaManagerHolder implements SelsariaResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;


    private SelsariaClient selsariaManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    public static final SelsariaManagerHolder.Companion companion = new SelsariaManagerHolder.Companion();

    @Override
    public void onSelsariaResult(SelsariaClient selsariaManager) {
        // The static changeQuickRedirect passed here is shared by every instance, so one hook set
        // on the class governs the store in all holders.
        if (!PatchProxy.proxy(new Object[]{selsariaManager}, this, changeQuickRedirect, false, 17468, new Class[]{SelsariaClient.class}, Void.TYPE).isSupported) {
            this.selsariaManager = selsariaManager;
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
