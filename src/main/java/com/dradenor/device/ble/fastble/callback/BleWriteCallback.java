package com.dradenor.device.ble.fastble.callback;

import com.dradenor.device.ble.fastble.exception.BleException;

/** The outcome of writing data to a characteristic: the packet written, of how many. */
public abstract class BleWriteCallback {
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
