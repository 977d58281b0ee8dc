/*
 * Abstract listener that a connect call is handed. Its four hooks report the start, a failure with
 * its BleException, success with the BluetoothGatt and status, and a later disconnect with a flag
 * and its status.
 */
package com.dradenor.device.ble.fastble.callback;

import android.bluetooth.BluetoothGatt;

import com.dradenor.device.ble.fastble.data.BleDevice;
import com.dradenor.device.ble.fastble.exception.BleException;

/** The course of one connection, told on the main thread. */
public abstract class BleGattCallback {
    public abstract void onStartConnect();

    public abstract void onConnectFail(BleDevice bleDevice, BleException exception);

    public abstract void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status);

    public abstract void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status);
}
