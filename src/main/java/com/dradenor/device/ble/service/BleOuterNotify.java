/*
 * Shared entry point that passes a login-state change on to both BLE manager singletons,
 * BizBleManager before BizBleManagerV2.
 */
package com.dradenor.device.ble.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.device.ble.service.qy.BizBleManager;
import com.dradenor.device.ble.service.qy.v2.BizBleManagerV2;

public final class BleOuterNotify {
    public static ChangeQuickRedirect changeQuickRedirect;


    public static final BleOuterNotify INSTANCE = new BleOuterNotify();

    private BleOuterNotify() {
    }

    /**
     * 登陆态变更
     */
    public final void notifyLoginStatusChange() {
        // If an installed Robust patch handles the call, neither manager is notified.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36310, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BizBleManager.Companion.getInstance().notifyLoginStatusChange();
        BizBleManagerV2.Companion.getInstance().notifyLoginStatusChange();
    }
}
