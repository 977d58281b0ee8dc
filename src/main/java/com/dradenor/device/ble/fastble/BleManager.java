/*
 * A single shared instance needs init with the Application before connect can work, and it needs
 * an enabled adapter before a scan can start. scanAndConnect first stops any earlier scan. It then
 * starts an LE scan whose results are handled on the main-thread handler. On the first result
 * whose advertised name the rule accepts, it stops scanning and connects to that device. If no
 * result matches, a delayed time-out ends the scan with a null device. Each connection is a
 * BleBluetooth kept in an LRU map keyed by MAC address, and notify, write and disconnect find the
 * device there.
 */
package com.dradenor.device.ble.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dradenor.device.ble.fastble.bluetooth.BleBluetooth;
import com.dradenor.device.ble.fastble.callback.BleGattCallback;
import com.dradenor.device.ble.fastble.callback.BleNotifyCallback;
import com.dradenor.device.ble.fastble.callback.BleScanAndConnectCallback;
import com.dradenor.device.ble.fastble.callback.BleWriteCallback;
import com.dradenor.device.ble.fastble.data.BleDevice;
import com.dradenor.device.ble.fastble.exception.BleException;
import com.dradenor.device.ble.fastble.scan.BleScanRuleConfig;
import com.dradenor.device.ble.fastble.utils.BleLog;
import com.dradenor.device.ble.fastble.utils.BleLruHashMap;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Bluetooth LE devices: a scan for the first device that the scan rule names, then the
 * connection to it, or a connection straight to a known address; notifications from and writes to
 * a connected device. At most MAX_CONNECT_COUNT devices stay connected, the least used is dropped.
 */
public class BleManager {
    /**
     * This value is the capacity given to the connection map.
     */
    private static final int MAX_CONNECT_COUNT = 7;
    /**
     * The default is 10000 ms. It is used until setConnectOverTime is called, and again whenever
     * that call is given zero or less.
     */
    private static final long DEFAULT_CONNECT_OVER_TIME = 10000;
    private static final BleManager INSTANCE = new BleManager();

    /**
     * Scan results, scan failures and the scan time-out all run on this handler. Their checks of
     * scanCallback and scanTimeout therefore happen in order with stopScan.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BleLruHashMap<String, BleBluetooth> connections = new BleLruHashMap<>(MAX_CONNECT_COUNT);
    private Application context;
    private BluetoothAdapter bluetoothAdapter;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private long connectOverTime = DEFAULT_CONNECT_OVER_TIME;
    /**
     * A non-null value means a scan is running. onFound uses it to drop results that were queued
     * after the scan stopped.
     */
    private ScanCallback scanCallback;
    private Runnable scanTimeout;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        context = application;
        BluetoothManager manager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        // A null adapter means the device has no Bluetooth. Scans then report
        // onScanStarted(false), and connect by address reports onConnectFail.
        bluetoothAdapter = manager == null ? null : manager.getAdapter();
    }

    public Context getContext() {
        return context;
    }

    public BleManager enableLog(boolean enable) {
        BleLog.isPrint = enable;
        return this;
    }

    public void enableBluetooth() {
        try {
            if (bluetoothAdapter != null) {
                bluetoothAdapter.enable();
            }
        } catch (SecurityException e) {
            BleLog.e("enableBluetooth: " + e);
        }
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public BleManager setConnectOverTime(long millis) {
        // For example, 0 or -5 gives 10000 and 5000 gives 5000.
        connectOverTime = millis <= 0 ? DEFAULT_CONNECT_OVER_TIME : millis;
        return this;
    }

    public void scanAndConnect(BleScanAndConnectCallback callback) {
        // Only one scan runs at a time. A second call drops the first scan's time-out, so the
        // first callback never gets onScanFinished.
        stopScan();
        BluetoothLeScanner scanner = bluetoothAdapter != null && bluetoothAdapter.isEnabled()
                ? bluetoothAdapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            callback.onScanStarted(false);
            return;
        }
        // The rule is captured here, so an initScanRule call during the scan does not change how
        // this scan matches or how long it lasts.
        final BleScanRuleConfig rule = scanRule;
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                handler.post(() -> onFound(result, rule, callback));
            }

            @Override
            public void onScanFailed(int errorCode) {
                // A failure after a successful start is still reported as onScanStarted(false).
                handler.post(() -> {
                    stopScan();
                    callback.onScanStarted(false);
                });
            }
        };
        try {
            scanner.startScan(scanCallback);
        } catch (SecurityException e) {
            // The field is cleared so that stopScan does not try to stop a scan that never began.
            scanCallback = null;
            callback.onScanStarted(false);
            return;
        }
        callback.onScanStarted(true);
        // When no device matches in time, the callback gets onScanFinished(null) and no connection
        // is made.
        scanTimeout = () -> {
            stopScan();
            callback.onScanFinished(null);
        };
        handler.postDelayed(scanTimeout, rule.getScanTimeOut());
    }

    private void onFound(ScanResult result, BleScanRuleConfig rule, BleScanAndConnectCallback callback) {
        // A result posted before stopScan can still run after it. The null callback marks that the
        // scan is over, so the result is ignored.
        if (scanCallback == null) {
            return;
        }
        String name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
        if (!rule.matches(name)) {
            return;
        }
        // The scan stops before connecting, so a second matching advertisement cannot start
        // another connection.
        stopScan();
        BleDevice device = new BleDevice(result.getDevice(), name, result.getRssi());
        callback.onScanning(device);
        callback.onScanFinished(device);
        // The same callback then receives the connection events, starting with onStartConnect.
        connect(device, callback);
    }

    private void stopScan() {
        if (scanTimeout != null) {
            handler.removeCallbacks(scanTimeout);
            scanTimeout = null;
        }
        // The adapter gives no LE scanner while Bluetooth is off. In that case only the field is
        // cleared.
        if (scanCallback != null && bluetoothAdapter != null && bluetoothAdapter.getBluetoothLeScanner() != null) {
            try {
                bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
            } catch (SecurityException | IllegalStateException e) {
                BleLog.e("stopScan: " + e);
            }
        }
        // The field is cleared even when stopping threw, so later results are dropped.
        scanCallback = null;
    }

    public void connect(String mac, BleGattCallback callback) {
        BluetoothDevice device = null;
        // checkBluetoothAddress accepts only the uppercase colon-separated form. For example,
        // "AA:BB:CC:DD:EE:FF" passes but the same address in lowercase fails here.
        if (bluetoothAdapter != null && BluetoothAdapter.checkBluetoothAddress(mac)) {
            device = bluetoothAdapter.getRemoteDevice(mac);
        }
        if (device == null) {
            callback.onConnectFail(null, new BleException(BleException.ERROR_CODE_OTHER, "no device " + mac));
            return;
        }
        // A device reached by address has no advertised name, and its signal strength is 0.
        connect(new BleDevice(device, null, 0), callback);
    }

    public void connect(BleDevice device, BleGattCallback callback) {
        if (context == null) {
            callback.onConnectFail(device, new BleException(BleException.ERROR_CODE_OTHER, "BleManager not initialized"));
            return;
        }
        // An earlier connection to the same MAC is destroyed first. This keeps one BleBluetooth
        // per address, and the old one's callbacks stop.
        BleBluetooth old = connections.remove(device.getMac());
        if (old != null) {
            old.destroy();
        }
        BleBluetooth bluetooth = new BleBluetooth(device);
        // The device is stored before connecting, so notify and write can find it at once. Its
        // characteristic lookups stay empty until service discovery succeeds.
        connections.put(device.getMac(), bluetooth);
        bluetooth.connect(context, callback, connectOverTime);
    }

    public void disconnect(BleDevice device) {
        // The entry stays in the map after disconnect. Only connect to the same MAC or destroy
        // removes it.
        BleBluetooth bluetooth = device == null ? null : connections.get(device.getMac());
        if (bluetooth != null) {
            bluetooth.disconnect();
        }
    }

    public void notify(BleDevice device, String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
        BleBluetooth bluetooth = device == null ? null : connections.get(device.getMac());
        if (bluetooth == null) {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "device not connected"));
            return;
        }
        bluetooth.enableNotify(serviceUuid, notifyUuid, callback);
    }

    public void write(BleDevice device, String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        BleBluetooth bluetooth = device == null ? null : connections.get(device.getMac());
        if (bluetooth == null) {
            // The write callback may be null, but notify always needs its callback.
            if (callback != null) {
                callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "device not connected"));
            }
            return;
        }
        bluetooth.write(serviceUuid, writeUuid, data, callback);
    }

    /** Stops the scan and closes every connection. */
    public void destroy() {
        stopScan();
        // The values are copied before the map is cleared, so every connection is still destroyed.
        List<BleBluetooth> all = new ArrayList<>(connections.values());
        connections.clear();
        for (BleBluetooth bluetooth : all) {
            bluetooth.destroy();
        }
    }
}
