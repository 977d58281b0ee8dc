package com.syronix.airclass.deviceconfig.ble;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.syronix.airclass.deviceconfig.ble.callback.DeviceListListener;

/**
 * Scanners also receive Selsaria client callbacks through the inherited method.
 */
public interface BleScanner extends SelsariaCallback {
    void startScan(String str, int i, boolean z, DeviceListListener deviceListListener, String str2);

    public static final class DefaultImpls {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Bit 4 of the mask defaults the flag to false, bit 16 defaults the last argument to an empty string.
        public static void startScan$default(BleScanner bleScanner, String str, int i, boolean z, DeviceListListener deviceListListener, String str2, int i2, Object obj) {
            boolean z2 = z;
            // The boolean reaches the patch proxy as a byte, 1 for true and 0 for false.
            Object[] objArr = {bleScanner, str, Integer.valueOf(i), Byte.valueOf(z2 ? (byte) 1 : 0), deviceListListener, str2, Integer.valueOf(i2), obj};
            Class[] clsArr = {BleScanner.class, String.class, Integer.TYPE, Boolean.TYPE, DeviceListListener.class, String.class, Integer.TYPE, Object.class};
            if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 17389, clsArr, Void.TYPE).isSupported) {
                return;
            }
            // A non-null last argument means a super call with default arguments, which this
            // target rejects by throwing.
            if (obj == null) {
                if ((i2 & 4) != 0) {
                    z2 = false;
                }
                if ((i2 & 16) != 0) {
                    str2 = "";
                }
                // Parameters whose mask bit is clear pass through exactly as given.
                bleScanner.startScan(str, i, z2, deviceListListener, str2);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: startScan");
        }
    }
}
