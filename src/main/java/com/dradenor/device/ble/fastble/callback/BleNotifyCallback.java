package com.dradenor.device.ble.fastble.callback;

import com.dradenor.device.ble.fastble.exception.BleException;

/** A subscription to a characteristic's notifications, and each value that it then sends. */
public abstract class BleNotifyCallback {
    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
