package com.syronix.airclass.deviceconfig.ble.callback;

import android.bluetooth.BluetoothDevice;

/**
 * 搜索蓝牙设备回调
 */
public interface BleConnectListener {

    /**
     * 连接状态
     * @param status 状态码
     */
    void onStatus(int status);
    /**
     * 搜到设备的回调
     * @param ble 蓝牙设备
     */
    void onDeviceFound(BluetoothDevice ble);
}
