/*
 * Declares one scan call that takes a name filter, a timeout, a match flag, a listener for found
 * devices and a device id; the interface also inherits the Selsaria client callback. The nested
 * helper fills in default values for optional arguments, chosen by bits in a mask, and then calls
 * the implementing scanner.
 */
package com.syronix.airclass.deviceconfig.ble;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.syronix.airclass.deviceconfig.ble.callback.DeviceListListener;

/**
 * Scanners also receive Selsaria client callbacks through the inherited method.
 */
public interface BleScanner extends SelsariaCallback {
    void startScan(String filterName, int timeoutSeconds, boolean exactMatch, DeviceListListener deviceListListener, String deviceId);

    public static final class DefaultImpls {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Bit 4 of the mask defaults the flag to false, bit 16 defaults the last argument to an empty string.
        public static void startScan$default(BleScanner bleScanner, String filterName, int timeoutSeconds, boolean exactMatch, DeviceListListener deviceListListener, String deviceId, int mask, Object obj) {
            // The boolean is boxed as a byte in the proxy arguments, while its class entry stays
            // Boolean.TYPE.
            Object[] objArr = {bleScanner, filterName, Integer.valueOf(timeoutSeconds), Byte.valueOf(exactMatch ? (byte) 1 : 0), deviceListListener, deviceId, Integer.valueOf(mask), obj};
            Class[] clsArr = {BleScanner.class, String.class, Integer.TYPE, Boolean.TYPE, DeviceListListener.class, String.class, Integer.TYPE, Object.class};
            if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 17389, clsArr, Void.TYPE).isSupported) {
                return;
            }
            // A non-null trailing object marks a super call, which this helper rejects with the
            // exception below.
            if (obj == null) {
                if ((mask & 4) != 0) {
                    exactMatch = false;
                }
                if ((mask & 16) != 0) {
                    deviceId = "";
                }
                // For example, mask 20 (4 plus 16) replaces both the flag and the device id, while
                // mask 0 passes every argument through as given.
                bleScanner.startScan(filterName, timeoutSeconds, exactMatch, deviceListListener, deviceId);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: startScan");
        }
    }
}
