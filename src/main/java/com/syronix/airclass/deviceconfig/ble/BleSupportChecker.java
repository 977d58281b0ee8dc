/*
 * A single shared instance reports whether the device declares Bluetooth Low Energy support. It
 * asks the application's package manager for the BLE system feature.
 */
package com.syronix.airclass.deviceconfig.ble;

import com.baidu.homework.livecommon.AppVersion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class BleSupportChecker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final BleSupportChecker instance = new BleSupportChecker();

    private BleSupportChecker() {
    }

    public final boolean isBleSupported() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17388, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // This checks only that the hardware feature is declared; it says nothing about whether
        // Bluetooth is currently switched on.
        return AppVersion.getApplication().getPackageManager().hasSystemFeature("android.hardware.bluetooth_le");
    }
}
