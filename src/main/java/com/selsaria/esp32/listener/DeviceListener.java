/*
 * Receives found, connected and disconnected events for Bluetooth devices; only the connection
 * event carries a status.
 */
package com.selsaria.esp32.listener;

import android.bluetooth.BluetoothDevice;

/**
 * 监听设备生命周期
 */
public interface DeviceListener {
    void onDeviceFound(BluetoothDevice device);

    /**
     * 设备连接状态变化
     */
    void onDeviceConnected(BluetoothDevice device, int status);

    void onDeviceDisconnected(BluetoothDevice device);
}
