// Stand-in for a class of the BLE pairing library that com.raldezo.blelibrary is built on, which no registry serves:
// told when a scan starts and when it ends with what it found.
package scan;

import java.util.List;

import device.BleDevice;

public interface ScanCallback {
    void onScanStarted(boolean success);

    void onScanFinished(List<? extends BleDevice> scanResultList);
}
