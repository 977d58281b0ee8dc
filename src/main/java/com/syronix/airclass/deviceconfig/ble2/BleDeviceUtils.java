/*
 * Static helpers for BLE device setup: they cut an ID out of a device name, choose the name to
 * show for a scan result, and report whether the Bluetooth adapter is on. Each method first hands
 * its arguments to PatchProxy with its own id (17933 to 17935). When the returned result is
 * supported, the method returns that result instead of running its own body.
 */
package com.syronix.airclass.deviceconfig.ble2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

public class BleDeviceUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 取设备名中第一个"-"之后的部分作为设备ID
     */
    public static String parseDeviceId(String deviceName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{deviceName}, null, changeQuickRedirect, true, 17933, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
           return (String) proxyResult.result;
        }
        // Only the first hyphen counts: "AC-12-34" gives "12-34" and "AC-" gives an empty string.
        // Null, empty or hyphen-free names give "ID_ERROR".
        return TextUtils.isEmpty(deviceName) ? "ID_ERROR" : deviceName.contains("-") ? deviceName.substring(deviceName.indexOf("-") + 1) : "ID_ERROR";
    }

    /**
     * 优先使用广播包中的设备名,否则使用蓝牙设备名
     */
    public static String getDisplayName(ScanResult scanResult) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{scanResult}, null, changeQuickRedirect, true, 17934, new Class[]{ScanResult.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (scanResult.getScanRecord() != null && !TextUtils.isEmpty(scanResult.getScanRecord().getDeviceName())) {
            return scanResult.getScanRecord().getDeviceName();
        }
        // Reached when the scan record is null or carries no name; an unnamed device yields an
        // empty string, never null.
        return !TextUtils.isEmpty(scanResult.getDevice().getName()) ? scanResult.getDevice().getName() : "";
    }

    public static boolean isBluetoothEnabled(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 17935, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The adapter can be null, and that case reads as not enabled.
        BluetoothAdapter selectAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        return selectAdapter != null && selectAdapter.isEnabled();
    }
}
