/*
 * Wraps a caller's scan listener for one device type, logging each callback with the type before
 * forwarding it. Scan-end events go to BizDevEventHelp with code 0 after a device list, and with
 * the result code after onResult. onStatus only logs and forwards.
 */
package com.syronix.airclass.deviceconfig.ble_conn;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.deviceconfig.ble.callback.DeviceListListener;
import com.syronix.airclass.deviceconfig.ble_conn.common.BleLogHolder;
import com.syronix.airclass.deviceconfig.ble_conn.model.DeviceType;
import com.syronix.airclass.deviceconfig.entity.EquipmentInfo;
import com.dradenor.device.nlog.BizDevEventHelp;

import java.util.ArrayList;

/**
 * [ScanResultRelay] 扫描结果中转监听器
 */
public final class ScanResultRelay implements DeviceListListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final DeviceListListener callback ;
    final DeviceType deviceType;

    ScanResultRelay(DeviceType deviceType, DeviceListListener callback) {
        this.deviceType = deviceType;
        this.callback = callback;
    }

    @Override
    public void onDeviceList(ArrayList<EquipmentInfo> arrayList) {
        if (PatchProxy.proxy(new Object[]{arrayList}, this, changeQuickRedirect, false, 17756, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // 通知上报
        BizDevEventHelp.INSTANCE.connectScanEnd(0);
        // The count is logged as 0 when the list is null, and the null list is still passed on to
        // the callback.
        BleLogHolder.INSTANCE.getLogger().d("ScanInstanceManager", "设备类型 " + deviceType + " 扫描到设备: " + (arrayList != null ? Integer.valueOf(arrayList.size()) : 0) + '个');
        this.callback.onDeviceList(arrayList);
    }

    @Override
    public void onStatus(int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 17757, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BleLogHolder.INSTANCE.getLogger().e("ScanInstanceManager", "设备类型 " + this.deviceType + " 扫描异常: " + i);
        // A status is forwarded as is, with no scan-end event.
        this.callback.onStatus(i);
    }

    @Override
    public void onResult(int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 17758, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Every onResult code is logged at error level as a timeout, whatever its value.
        BleLogHolder.INSTANCE.getLogger().e("ScanInstanceManager", "设备类型 " + this.deviceType + " 扫描超时");
        this.callback.onResult(i);
        // Here the end event is reported after the caller's callback, the reverse of onDeviceList,
        // and it carries the caller's code i instead of 0.
        BizDevEventHelp.INSTANCE.connectScanEnd(i);
    }

}
