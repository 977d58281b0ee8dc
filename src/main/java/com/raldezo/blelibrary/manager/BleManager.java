/*
 * Keeps one shared Bluetooth LE scan state. init stores the application and adapter; startScan
 * collects matching results into a list, and a main-thread timer stops the scan after scanDuration
 * and hands a copy of that list to the registered ScanCallback. Each scan is identified by its
 * platform callback object, and a timer whose callback is no longer current does nothing.
 */
package com.raldezo.blelibrary.manager;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.raldezo.blelibrary.log.BleLog;

import java.util.ArrayList;
import java.util.List;

import config.ScanSettings;
import device.BleDevice;
import scan.ScanCallback;

/**
 * 蓝牙管理: holds the adapter and runs one timed LE scan at a time, handing what it found to the
 * scan callback when the time is up.
 */
@SuppressLint("MissingPermission")
public final class BleManager {
    private static final BleManager INSTANCE = new BleManager();

    private Application application;
    private BluetoothAdapter bluetoothAdapter;
    private ScanCallback scanCallback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BleDevice> found = new ArrayList<>();
    private android.bluetooth.le.ScanCallback platformCallback;

    private BleManager() {
    }

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Must run before any scan: without it the adapter is null and startScan only reports
     * onScanStarted(false). Falls back to the default adapter when the system service is missing.
     */
    public void init(Application application) {
        this.application = application;
        BluetoothManager manager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    public boolean isBluetoothSupported() {
        return bluetoothAdapter != null && application != null
                && application.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBluetoothEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public void setScanCallback(ScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    /**
     * Starts a scan for settings.scanDuration ms. The callback in place when the scan ends gets
     * the devices, so it may be set right after this call.
     */
    public void startScan(ScanSettings settings) {
        // A disabled or uninitialised adapter and an adapter with no LE scanner all end here; the
        // failure is posted to the main thread, as the success report is.
        BluetoothLeScanner scanner = isBluetoothEnabled() ? bluetoothAdapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            handler.post(() -> {
                if (scanCallback != null) {
                    scanCallback.onScanStarted(false);
                }
            });
            return;
        }
        // Ends any earlier scan first. Because that nulls platformCallback, the earlier scan's
        // pending timer finds its callback is no longer current and reports nothing.
        stopScan();
        found.clear();
        platformCallback = new android.bluetooth.le.ScanCallback() {
            @Override
            public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
                if (matches(settings, result)) {
                    // Each matching result is added in arrival order, so a device seen several
                    // times appears once per result.
                    found.add(new BleDevice(result.getDevice(), result.getRssi(),
                            result.getScanRecord() != null ? result.getScanRecord().getBytes() : null));
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                BleLog.log("scan failed " + errorCode);
                if (scanCallback != null) {
                    scanCallback.onScanStarted(false);
                }
            }
        };
        scanner.startScan(platformCallback);
        handler.post(() -> {
            if (scanCallback != null) {
                scanCallback.onScanStarted(true);
            }
        });
        // Captured so the timer can tell whether this scan is still current. If stopScan runs 2 s
        // into a 10 s scan, the timer at 10 s sees null instead of current and returns without
        // onScanFinished.
        final android.bluetooth.le.ScanCallback current = platformCallback;
        handler.postDelayed(() -> {
            if (platformCallback != current) {
                return;
            }
            stopScan();
            if (scanCallback != null) {
                // A copy, so the next scan's clear does not empty the list the callback holds.
                scanCallback.onScanFinished(new ArrayList<>(found));
            }
        }, settings.scanDuration);
    }

    private static boolean matches(ScanSettings settings, android.bluetooth.le.ScanResult result) {
        if (!settings.isFilterEnable()) {
            return true;
        }
        // The MAC filter compares case-insensitively. A name filter then needs an exact match with
        // one of its entries, so a device with no name, or an empty filter list, never matches.
        if (settings.macFilter != null && !settings.macFilter.equalsIgnoreCase(result.getDevice().getAddress())) {
            return false;
        }
        if (settings.nameFilter != null) {
            String name = result.getDevice().getName();
            for (String n : settings.nameFilter) {
                if (name != null && name.equals(n)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public void stopScan() {
        // Asks the platform to stop only while the adapter is on, but always drops the current
        // callback, which also cancels the pending finish report.
        if (platformCallback != null && isBluetoothEnabled()) {
            BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
            if (scanner != null) {
                scanner.stopScan(platformCallback);
            }
        }
        platformCallback = null;
    }
}
