/*
 * Wraps an optional StatusListener for a Wi-Fi connect on one device type: every status is logged,
 * then passed on unchanged when a listener is present. A status of 0 adds one more log line and
 * nothing else; no Bluetooth disconnect happens here.
 */
package com.syronix.airclass.deviceconfig.ble_conn;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.deviceconfig.ble.callback.StatusListener;
import com.syronix.airclass.deviceconfig.ble_conn.common.BleLogHolder;
import com.syronix.airclass.deviceconfig.ble_conn.model.DeviceType;

public final class WifiConnectListener implements StatusListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DeviceType deviceType;
    /**
     * May be null, in which case the status is only logged.
     */
    final StatusListener listener;

    WifiConnectListener(DeviceType deviceType, StatusListener statusListener) {
        this.deviceType = deviceType;
        this.listener = statusListener;
    }

    @Override // com.syronix.airclass.deviceconfig.ble.callback.StatusListener
    public void onStatus(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 17739, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BleLogHolder.INSTANCE.getLogger().d("MultiDeviceConnectionManager", "WiFi连接结果: deviceType=" + this.deviceType + ", status=" + status);
        StatusListener statusListener = this.listener;
        if (statusListener != null) {
            statusListener.onStatus(status);
        }
        if (status == 0) {
            BleLogHolder.INSTANCE.getLogger().d("MultiDeviceConnectionManager", "WiFi连接成功，可选择断开蓝牙连接");
        }
    }
}
