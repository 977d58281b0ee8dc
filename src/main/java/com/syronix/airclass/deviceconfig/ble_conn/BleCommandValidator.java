/*
 * Checks a device's BLE connection state through the shared MultiDeviceConnectionManager singleton
 * and, when the device is connected, writes raw bytes through that device's SysBleImpl.
 * getDeviceErrorCode turns the connecting and connected flags into a numeric code. sendData looks
 * up the device's DeviceConnectionInfo and returns false without writing when no connected entry
 * exists. Both methods first let a Robust patch replace their result.
 */
package com.syronix.airclass.deviceconfig.ble_conn;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.deviceconfig.ble.selsaria.SysBleImpl;
import com.syronix.airclass.deviceconfig.ble_conn.model.DeviceConnectionInfo;
import com.syronix.airclass.deviceconfig.ble_conn.model.DeviceType;

import kotlin.jvm.internal.Intrinsics;

/**
 * BLE命令校验器
 * 检查设备连接状态，并向已连接的设备发送数据
 */
public final class BleCommandValidator {
    /**
     * Patch hook read by every PatchProxy.proxy call in this class; when a patch is loaded, the
     * proxied method can return the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Single shared instance; the private constructor below keeps other code from creating more.
     */
    public static final BleCommandValidator instance = new BleCommandValidator();
    
    private BleCommandValidator() {}
    
    /**
     * 验证设备连接状态
     * @param deviceType 设备类型
     * @return 错误码，0表示通过，非0表示失败
     */
    public final int getDeviceErrorCode(DeviceType deviceType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{deviceType}, this, changeQuickRedirect, false, 17677,
                new Class[]{DeviceType.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        MultiDeviceConnectionManager connectionManager = 
            MultiDeviceConnectionManager.Companion.getInstance();
        
        // Connecting is checked first, so a device that is connecting gets 1203 whatever its
        // connected flag says. A device that is not connecting and not connected gets 1204. Only a
        // connected device that is not connecting gets 0.
        return connectionManager.isDeviceConnecting(deviceType) ? 1203 : 
               !connectionManager.isDeviceConnected(deviceType) ? 1204 : 0;
    }
    
    /**
     * 验证并发送数据
     * @param deviceType 设备类型
     * @param data 要发送的数据
     * @return true表示发送成功，false表示失败
     */
    public final boolean sendData(DeviceType deviceType, byte[] data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{deviceType, data}, this, changeQuickRedirect, false,
                17678, new Class[]{DeviceType.class, byte[].class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        Intrinsics.checkNotNullParameter(data, "data");
        
        MultiDeviceConnectionManager connectionManager = 
            MultiDeviceConnectionManager.Companion.getInstance();
        
        // Reads the per-type connection map directly, so the same entry supplies both the
        // connected flag and the SysBleImpl used for the write.
        DeviceConnectionInfo connectionInfo = connectionManager.getDeviceConnections().get(deviceType);
        // A missing map entry and an entry whose isConnected() is false are handled the same way:
        // nothing is written and false is returned.
        if (connectionInfo == null || !connectionInfo.isConnected()) {
            return false;
        }
        
        // 使用设备对应的BluFi实现类发送数据
        return ((SysBleImpl) connectionInfo.getSysBleImpl()).sendData(data);
    }
}
