package com.dradenor.device.ble.fastble.callback;

import com.dradenor.device.ble.fastble.data.BleDevice;

/**
 * A scan for the first device that the scan rule matches, then the connection to it: the scan's
 * start, each match, and its end with the device found (null when none was before the time-out).
 */
public abstract class BleScanAndConnectCallback extends BleGattCallback {
    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(BleDevice scanResult);
}
