package com.dradenor.device.ble.fastble.data;

import android.bluetooth.BluetoothDevice;

/** A device found by a scan or named by its address, with the name and signal it was seen with. */
public class BleDevice {
    private final BluetoothDevice device;
    private final String name;
    private final int rssi;

    public BleDevice(BluetoothDevice device, String name, int rssi) {
        this.device = device;
        this.name = name;
        this.rssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getMac() {
        return device.getAddress();
    }

    public String getName() {
        return name;
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public String toString() {
        return "BleDevice{mac=" + getMac() + ", name=" + name + ", rssi=" + rssi + '}';
    }
}
