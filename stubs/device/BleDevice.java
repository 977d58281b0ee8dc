// Stand-in for a class of the BLE pairing library that com.raldezo.blelibrary is built on, which no registry serves:
// one device that a scan found.
package device;

import android.bluetooth.BluetoothDevice;

public class BleDevice {
    public final BluetoothDevice device;
    public final int rssi;
    public final byte[] scanRecord;

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }
}
