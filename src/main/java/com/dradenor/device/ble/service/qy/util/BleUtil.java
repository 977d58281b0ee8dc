/*
 * Reports whether Bluetooth can be used right now by asking the system BluetoothManager for its
 * adapter and checking that the adapter is on.
 */
package com.dradenor.device.ble.service.qy.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class BleUtil {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final BleUtil INSTANCE = new BleUtil();

    private BleUtil() {
    }

    /**
     * 判断蓝牙是否开启
     */
    public final boolean isBLEEnabled(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy
                (new Object[]{context}, this, changeQuickRedirect, false, 36451, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        BluetoothAdapter adapter;
        // context must be non-null, because getSystemService is called on it directly.
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            adapter = bluetoothManager.getAdapter();
        } else {
            adapter = null;
        }
        // Returns false both when the device has no Bluetooth manager or adapter and when the
        // adapter exists but is switched off; only an enabled adapter that is present yields true.
        if (adapter == null || !adapter.isEnabled()) {
            return false;
        }
        return true;
    }
}
