/*
 * Receives the results of a BLE scan started for one device type and turns them into the next step
 * of MultiDeviceConnectionManager's connect flow. A non-empty scan list stops the scan, records
 * the first device's name in the manager's connection map, resets the scan retry counter, and
 * posts a connect by that name to the main handler after 300 ms. A scan error or scan timeout
 * instead drops the pending connection timeout and reports a failed result. Only the timeout also
 * reports a disconnected state, logs end events and bumps the scan retry count.
 */
package com.syronix.airclass.deviceconfig.ble_conn;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.deviceconfig.ble.selsaria.SysBleImpl;
import com.syronix.airclass.deviceconfig.ble.callback.DeviceListListener;
import com.syronix.airclass.deviceconfig.ble_conn.common.BleLogHolder;
import com.syronix.airclass.deviceconfig.ble_conn.model.ConnectionResultCallback;
import com.syronix.airclass.deviceconfig.ble_conn.model.DeviceConnectionInfo;
import com.syronix.airclass.deviceconfig.ble_conn.model.DeviceType;
import com.syronix.airclass.deviceconfig.entity.EquipmentInfo;
import com.dradenor.device.ble.service.qy.model.ConnectInfo;
import com.dradenor.device.nlog.BizDevEventHelp;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Map;

public final class ScanResultListener implements DeviceListListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed on unchanged to connectToDevice once the delayed connect runs.
     */
    final ConnectionResultCallback callback;
    final ConnectInfo connectInfo;
    final DeviceType deviceType;
    final MultiDeviceConnectionManager manager;
    /**
     * The scanner that is stopped as soon as a non-empty device list arrives.
     */
    final SysBleImpl sysBleImpl;

    ScanResultListener(SysBleImpl sysBleImpl, MultiDeviceConnectionManager multiDeviceConnectionManager, DeviceType deviceType, ConnectInfo connectInfo, ConnectionResultCallback connectionResultCallback) {
        this.sysBleImpl = sysBleImpl;
        this.manager = multiDeviceConnectionManager;
        this.deviceType = deviceType;
        this.connectInfo = connectInfo;
        this.callback = connectionResultCallback;
    }

    @Override // com.syronix.airclass.deviceconfig.ble.callback.DeviceListListener
    public void onDeviceList(ArrayList<EquipmentInfo> scannedList) {
        DeviceConnectionInfo deviceConnectionInfo;
        // A null or empty list is ignored entirely: no scan-end event, no stopScan and no connect,
        // so nothing stops the scan here.
        if (PatchProxy.proxy(new Object[]{scannedList}, this, changeQuickRedirect, false, 17740, new Class[]{ArrayList.class}, Void.TYPE).isSupported || scannedList == null || scannedList.isEmpty()) {
            return;
        }
        BizDevEventHelp.INSTANCE.connectScanEnd(0);
        // Only the first entry is used; with a list of three devices, the other two are dropped.
        final EquipmentInfo equipmentInfo = scannedList.get(0);
        Intrinsics.checkNotNullExpressionValue(equipmentInfo, "scannedList[0]");
        final EquipmentInfo equipmentInfo2 = equipmentInfo;
        this.sysBleImpl.stopScan();
        BleLogHolder.INSTANCE.getLogger().d("MultiDeviceConnectionManager", "扫描到设备: " + equipmentInfo2.getName() + ", 开始连接");
        // The name is stored only when the type already has an entry. Without one, the map is left
        // alone, but the connect below still goes ahead.
        DeviceConnectionInfo deviceConnectionInfo2 = this.manager.getDeviceConnections().get(this.deviceType);
        if (deviceConnectionInfo2 != null) {
            Map deviceConnections = this.manager.getDeviceConnections();
            DeviceType deviceType = this.deviceType;
            // copy that only replaces the second field with the scanned device name
            deviceConnectionInfo = DeviceConnectionInfo.copy$default(deviceConnectionInfo2, null, equipmentInfo2.getName(), null, null, null, null, false, 0L, 253, null);
            deviceConnections.put(deviceType, deviceConnectionInfo);
        }
        // Set back to 0 after any successful scan, while onResult calls incrementScanRetry on each
        // timeout.
        MultiDeviceConnectionManager.access$getScanRetryCount$fp(this.manager).set(0);
        Handler access$getMainHandler = MultiDeviceConnectionManager.access$getMainHandler$p(this.manager);
        final MultiDeviceConnectionManager multiDeviceConnectionManager = this.manager;
        final DeviceType deviceType2 = this.deviceType;
        final ConnectInfo connectInfo = this.connectInfo;
        final ConnectionResultCallback connectionResultCallback = this.callback;
        // The connect runs 300 ms after stopScan, queued on the manager's main handler rather than
        // run inline in this callback.
        access$getMainHandler.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ScanResultListener.connectAfterScan(multiDeviceConnectionManager, deviceType2, equipmentInfo2, connectInfo, connectionResultCallback);
            }
        }, 300L);
    }

    /**
     * Body of the delayed runnable: asserts every captured value is non-null, then connects using
     * only the scanned device's name, not its full EquipmentInfo.
     */
    private static final void connectAfterScan(MultiDeviceConnectionManager this$0, DeviceType deviceType, EquipmentInfo firstDevice, ConnectInfo connectInfo, ConnectionResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{this$0, deviceType, firstDevice, connectInfo, callback}, null, changeQuickRedirect, true, 17743, new Class[]{MultiDeviceConnectionManager.class, DeviceType.class, EquipmentInfo.class, ConnectInfo.class, ConnectionResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(deviceType, "$deviceType");
        Intrinsics.checkNotNullParameter(firstDevice, "$firstDevice");
        Intrinsics.checkNotNullParameter(connectInfo, "$connectInfo");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        MultiDeviceConnectionManager.access$connectToDevice(this$0, deviceType, firstDevice.getName(), connectInfo, callback);
    }

    /**
     * Scan error: the raw status is both the error code and part of the message. No connection
     * state, end event or retry increment follows.
     */
    @Override // com.syronix.airclass.deviceconfig.ble.callback.DeviceListListener
    public void onStatus(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 17741, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BleLogHolder.INSTANCE.getLogger().e("MultiDeviceConnectionManager", "扫描异常: " + status);
        Map<DeviceType, Runnable> access$getConnectionTimeoutRunnables = MultiDeviceConnectionManager.access$getConnectionTimeoutRunnables(this.manager);
        DeviceType deviceType = this.deviceType;
        access$getConnectionTimeoutRunnables.remove(deviceType);
        MultiDeviceConnectionManager.access$cancelConnectionTimeout(this.manager, this.deviceType);
        MultiDeviceConnectionManager.access$notifyConnectResult(this.manager, this.deviceType, false, "系统异常: " + status, status);
    }

    /**
     * Scan timeout: the result code is fixed at 1201, while the raw result is passed as the
     * connection state's code.
     */
    @Override // com.syronix.airclass.deviceconfig.ble.callback.DeviceListListener
    public void onResult(int result) {
        if (PatchProxy.proxy(new Object[]{new Integer(result)}, this, changeQuickRedirect, false, 17742, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BleLogHolder.INSTANCE.getLogger().e("MultiDeviceConnectionManager", "扫描超时");
        Map<DeviceType, Runnable> access$getConnectionTimeoutRunnables = MultiDeviceConnectionManager.access$getConnectionTimeoutRunnables(this.manager);
        DeviceType deviceType = this.deviceType;
        access$getConnectionTimeoutRunnables.remove(deviceType);
        MultiDeviceConnectionManager.access$cancelConnectionTimeout(this.manager, this.deviceType);
        MultiDeviceConnectionManager.access$notifyConnectResult(this.manager, this.deviceType, false, "扫描超时", 1201);
        MultiDeviceConnectionManager.access$notifyConnectionState(this.manager, this.deviceType, false, result);
        // Both events report 1201 whatever the value of result.
        BizDevEventHelp.INSTANCE.connectConnEnd2("1201", 0, this.connectInfo.getScene());
        BizDevEventHelp.INSTANCE.connectScanEnd(1201);
        // Incremented last, after every notification for this timeout has gone out.
        MultiDeviceConnectionManager.access$incrementScanRetry(this.manager);
    }
}
