/*
 * Thin wrapper over the fastble BleManager that always targets the service fixed in Config:
 * writeData sends bytes to the write characteristic, and notifyDevice subscribes to the notify
 * characteristic. Results come back through the callbacks supplied by the caller. An exception
 * thrown while issuing either call is caught and logged under TAG, and it is not passed on to the
 * callback.
 */
package com.dradenor.device.ble.service.qy.v2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.device.ble.fastble.BleManager;
import com.dradenor.device.ble.fastble.callback.BleNotifyCallback;
import com.dradenor.device.ble.fastble.callback.BleWriteCallback;
import com.dradenor.device.ble.fastble.data.BleDevice;
import com.dradenor.device.ble.service.qy.util.Config;
import com.dradenor.device.ble.service.qy.util.LXBleLog;

/**
 * 描述 底层蓝牙信息处理
 *
 */
public final class BleHelper {

    public static final String TAG = "BleHelper";

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final BleHelper INSTANCE = new BleHelper();

    private BleHelper() {
    }


    /**
     * 写数据
     *
     * @param device 目标设备对象
     * @param data   要写的数据
     */
    public final void writeData(BleDevice device, byte[] data, BleWriteCallback bleWriteCallback) {
        if (PatchProxy.proxy(new Object[]{device, data, bleWriteCallback}, this, changeQuickRedirect, false, 36469,
                new Class[]{BleDevice.class, byte[].class, BleWriteCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The service and characteristic UUIDs come from Config and cannot be overridden by
            // the caller, so this only reaches devices that expose that service.
            BleManager.getInstance().write(device, Config.UUID_SERVICE, Config.UUID_WRITE, data, bleWriteCallback);
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null", so the log call
            // always receives a string.
            LXBleLog.INSTANCE.getL().e(TAG, String.valueOf(e.getMessage()));
        }
    }

    /**
     * 注册通知
     */
    public final void notifyDevice(BleDevice device, BleNotifyCallback notifyCallback) {
        if (PatchProxy.proxy(new Object[]{device, notifyCallback}, this, changeQuickRedirect, false, 36470,
                new Class[]{BleDevice.class, BleNotifyCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Subscribes to UUID_NOTIFY under the same service; incoming data is delivered to
            // notifyCallback.
            BleManager.getInstance().notify(device, Config.UUID_SERVICE, Config.UUID_NOTIFY, notifyCallback);
        } catch (Exception e) {
            LXBleLog.INSTANCE.getL().e(TAG, String.valueOf(e.getMessage()));
        }
    }


}
