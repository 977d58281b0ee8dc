/*
 * Handles the outcome of one BLE connect attempt for a single device type and feeds it back into
 * MultiDeviceConnectionManager. Both callbacks first drop the pending connection timeout for that
 * type. They then set the manager's connected flag, notify listeners, and record the end of the
 * connect through BizDevEventHelp using the scene from connectInfo. On success, the data callback
 * is registered before any notification is sent. Each method returns at once when PatchProxy
 * reports the call as supported.
 */
package com.syronix.airclass.deviceconfig.ble_conn;

import android.bluetooth.BluetoothDevice;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.deviceconfig.ble_conn.common.BleLogHolder;
import com.syronix.airclass.deviceconfig.ble_conn.model.DeviceType;
import com.syronix.common.logger.Logger;
import com.dradenor.device.ble.service.qy.model.ConnectInfo;
import com.dradenor.device.nlog.BizDevEventHelp;

import java.util.Map;

public final class BleConnectListener implements com.syronix.airclass.deviceconfig.ble.callback.BleConnectListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only its scene is read, for the connectConnEnd2 event.
     */
    final ConnectInfo connectInfo;
    final DeviceType deviceType;
    final MultiDeviceConnectionManager manager;

    BleConnectListener(DeviceType deviceType, MultiDeviceConnectionManager multiDeviceConnectionManager, ConnectInfo connectInfo) {
        this.deviceType = deviceType;
        this.manager = multiDeviceConnectionManager;
        this.connectInfo = connectInfo;
    }

    /**
     * Failure path: drops the timeout, marks the type disconnected, then sends state and result
     * with a normalized code.
     */
    @Override // com.syronix.airclass.deviceconfig.ble.callback.BleConnectListener
    public void onStatus(int errCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(errCode)}, this, changeQuickRedirect, false, 17735, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BleLogHolder.INSTANCE.getLogger().e("MultiDeviceConnectionManager", "设备连接失败: " + this.deviceType + ", errCode=" + errCode);
        Map<DeviceType, Runnable> access$getConnectionTimeoutRunnables = MultiDeviceConnectionManager.access$getConnectionTimeoutRunnables(this.manager);
        DeviceType deviceType = this.deviceType;
        access$getConnectionTimeoutRunnables.remove(deviceType);
        MultiDeviceConnectionManager.access$cancelConnectionTimeout(this.manager, this.deviceType);
        MultiDeviceConnectionManager.access$setConnectedFlag(this.manager, this.deviceType, false);
        // Any code other than 1202 is reported as 1201. For example, errCode 500 sends 1201 to
        // listeners and events, while 1202 passes through unchanged. The raw errCode still appears
        // in the result message text.
        int i = 1201;
        if (errCode == 1202) {
            i = errCode;
        }
        // State goes out before the result here, which is the reverse of the order in
        // onDeviceFound.
        MultiDeviceConnectionManager.access$notifyConnectionState(this.manager, this.deviceType, false, i);
        MultiDeviceConnectionManager.access$notifyConnectResult(this.manager, this.deviceType, false, "连接失败: " + errCode, i);
        // Both end events get the same normalized code string and a 0.
        BizDevEventHelp.INSTANCE.connectConnEnd2(String.valueOf(i), 0, this.connectInfo.getScene());
        BizDevEventHelp.INSTANCE.connectConnEnd(String.valueOf(i), 0);
    }

    /**
     * Success path: drops the timeout, marks the type connected, registers the data callback, then
     * sends the result followed by the state.
     */
    @Override // com.syronix.airclass.deviceconfig.ble.callback.BleConnectListener
    public void onDeviceFound(BluetoothDevice device) {
        if (PatchProxy.proxy(new Object[]{device}, this, changeQuickRedirect, false, 17734, new Class[]{BluetoothDevice.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger logger = BleLogHolder.INSTANCE.getLogger();
        StringBuilder append = new StringBuilder().append("设备连接成功: ").append(this.deviceType).append(", ");
        // A null device gives a null address, and notifyConnectResult then receives the text
        // "null" through String.valueOf.
        String address = device != null ? device.getAddress() : null;
        logger.e("MultiDeviceConnectionManager", append.append(address).toString());
        Map<DeviceType, Runnable> access$getConnectionTimeoutRunnables = MultiDeviceConnectionManager.access$getConnectionTimeoutRunnables(this.manager);
        DeviceType deviceType = this.deviceType;
        access$getConnectionTimeoutRunnables.remove(deviceType);
        MultiDeviceConnectionManager.access$cancelConnectionTimeout(this.manager, this.deviceType);
        MultiDeviceConnectionManager.access$setConnectedFlag(this.manager, this.deviceType, true);
        // For R1 with the Rust switch off, existing callbacks for the type are cleared first.
        // Every other case, including R1 with Rust on, registers without clearing.
        if (this.deviceType == DeviceType.R1 && !RustSwitchHelper.INSTANCE.isRustEnabled()) {
            this.manager.clearDeviceCallbacks(this.deviceType);
            MultiDeviceConnectionManager.access$registerDataCallback(this.manager, this.deviceType);
        } else {
            MultiDeviceConnectionManager.access$registerDataCallback(this.manager, this.deviceType);
        }
        // The result carries the address as its message and code 0.
        MultiDeviceConnectionManager.access$notifyConnectResult(this.manager, this.deviceType, true, String.valueOf(address), 0);
        MultiDeviceConnectionManager.access$notifyConnectionState(this.manager, this.deviceType, true, 0);
        BizDevEventHelp.INSTANCE.connectConnEnd2("0", 0, this.connectInfo.getScene());
        BizDevEventHelp.INSTANCE.connectConnEnd("0", 0);
    }
}
