package com.dradenor.device.ble.service.qy.rec;

/**
 * Told by BleReceiver when the Bluetooth adapter is switched on (true) or off (false).
 */
public interface BleListener {
    void onStateChanged(boolean isOpen);
}
