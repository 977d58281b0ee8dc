/*
 * Maps device action names for the qy action packages to handler class names. The constructor
 * stores them in a static map that all instances share. findAction defers to a supported
 * PatchProxy result and otherwise looks the name up exactly.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLLIVE_DEVICE implements WebActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final static HashMap<String, String> annoCaches = new HashMap<>();

    public ZYBActionFinder_IMPLLIVE_DEVICE() {
    		annoCaches.put("bleXBV2_ultrasonicSensorSwitch", "com.dradenor.device.ble.service.qy.v2.action.OpenSensorV2Action");
		annoCaches.put("bleXBV2_stopAll", "com.dradenor.device.ble.service.qy.v2.action.StopAllV2Action");
		annoCaches.put("bleXBV2_writeMotorData", "com.dradenor.device.ble.service.qy.v2.action.WriteDataV2Action");
		// Most bleXBV2_ keys point into qy.v2.action, but bleXBV2_toLocationScanning and both
		// lxble_ keys point into the shared qy.action package.
		annoCaches.put("lxble_toLocationService", "com.dradenor.device.ble.service.qy.action.ToLocationServiceAction");
		annoCaches.put("bleXBV2_toLocationScanning", "com.dradenor.device.ble.service.qy.action.ToLocationScanningAction");
		annoCaches.put("bleXBV2_connect", "com.dradenor.device.ble.service.qy.v2.action.ConnectV2Action");
		annoCaches.put("bleXBV2_registerNotify", "com.dradenor.device.ble.service.qy.v2.action.NotifyConnectStateV2Action");
		annoCaches.put("bleXBV2_cancelConnect", "com.dradenor.device.ble.service.qy.v2.action.DisconnectV2Action");
		annoCaches.put("bleXBV2_getConnectStatus", "com.dradenor.device.ble.service.qy.v2.action.ConnectionStateV2Action");
		annoCaches.put("lxble_checkLocationService", "com.dradenor.device.ble.service.qy.action.CheckLocationServiceAction");

    }

    /**
     * Returns the patched string when PatchProxy reports support, otherwise the stored class name
     * or null for an unknown name.
     */
    @Override
    public String findAction(String actionName) {
        // Robust hot-patch redirect
        PatchProxyResult result = PatchProxy.proxy(new Object[]{actionName}, this, changeQuickRedirect, false, 33919,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return annoCaches.get(actionName);
    }

}
