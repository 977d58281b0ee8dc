/*
 * Wraps the platform BLE advertiser: advertise places the given bytes in manufacturer-specific
 * data under a fixed ID and restarts advertising, while startScan runs a filterless scan through
 * BleManager and reports the pairing result when it ends. The first advertise call builds the
 * advertiser, the settings and the data object; later calls only replace the bytes. The connected
 * and receivedOtherData flags are written through setConnected and setReceivedOtherData and read
 * when the scan finishes to pick success, error 201 or error 200. Log messages always go to BleLog
 * but reach the callback only when logLevel is above 0, except through logAlways.
 */
package com.raldezo.blelibrary.connect;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;

import com.raldezo.blelibrary.callback.BleCallback;
import com.raldezo.blelibrary.log.BleLog;
import com.raldezo.blelibrary.manager.BleManager;

import config.ScanSettings;

import data.DataUtil;

import device.BleDevice;

import kotlin.jvm.internal.Intrinsics;

import scan.ScanCallback;

import util.HexUtil;

import java.util.List;

public final class BleAdvertiser {

    /**
     * Shared with BleAdvertiseUtil; the device ID logged on pairing success is read from it.
     */
    public final DataUtil dataUtil;
    /**
     * Stays null until the first advertise call; while null, startAdvertising and stopAdvertising
     * send nothing.
     */
    public BluetoothLeAdvertiser advertiser;
    public AdvertiseData advertiseData;
    public AdvertiseSettings advertiseSettings;
    public boolean connected;
    public long scanTimeout;
    public int logLevel;
    public BleCallback callback;
    /**
     * Reset at each startScan; when true after a failed scan the error code is 201 instead of 200.
     */
    public boolean receivedOtherData;
    public final AdvertiseCallback advertiseCallback;

    public BleAdvertiser(DataUtil dataUtil) {
        Intrinsics.checkNotNullParameter(dataUtil, "dataUtil");
        this.dataUtil = dataUtil;
        // Default scan length in milliseconds, replaced by setScanTimeout.
        this.scanTimeout = 5000L;
        // One callback object serves every start and stop, since the platform's stopAdvertising
        // finds the advertising to stop by the callback it was started with.
        this.advertiseCallback = new AdvertiseCallback() {
            @Override
            public void onStartFailure(int errorCode) {
                // Failure and success are each forwarded to the callback first, then logged
                // subject to the log level.
                super.onStartFailure(errorCode);
                BleCallback bleCallback = BleAdvertiser.this.getCallback();
                if (bleCallback != null) {
                    bleCallback.onStartFailure(errorCode);
                }
                BleAdvertiser.forwardLog(BleAdvertiser.this,
                        "广播发送失败,错误码:" + errorCode);
            }

            @Override
            public void onStartSuccess(AdvertiseSettings settingsInEffect) {
                super.onStartSuccess(settingsInEffect);
                BleCallback bleCallback = BleAdvertiser.this.getCallback();
                if (bleCallback != null) {
                    bleCallback.onStartSuccess(settingsInEffect);
                }
                BleAdvertiser.forwardLog(BleAdvertiser.this, "广播发送成功");
            }
        };
    }

    /**
     * Static bridge used by the anonymous callbacks to reach the level-gated log.
     */
    public static final void forwardLog(BleAdvertiser target, String message) {
        target.log(message);
    }

    public static final void setReceivedOtherData(BleAdvertiser target, boolean receivedOtherData) {
        target.receivedOtherData = receivedOtherData;
    }

    public static final boolean hasReceivedOtherData(BleAdvertiser target) {
        return target.receivedOtherData;
    }

    // Unlike log(String), always forwards the message to the callback regardless of the log level
    public static final void logAlways(BleAdvertiser target, String message) {
        BleLog.log(message);
        BleCallback bleCallback = target.callback;
        if (bleCallback != null) {
            bleCallback.onLogCallback(message);
        }
    }

    public final DataUtil getDataUtil() {
        return this.dataUtil;
    }

    public final void setLogLevel(int level) {
        this.logLevel = level;
    }

    public final void setScanTimeout(long timeout) {
        this.scanTimeout = timeout;
    }

    public final void setCallback(BleCallback bleCallback) {
        this.callback = bleCallback;
    }

    /**
     * Messages always reach BleLog; the callback sees them only when logLevel is above 0.
     */
    public final void log(String message) {
        BleLog.log(message);
        if (this.logLevel > 0) {
            BleCallback bleCallback = this.callback;
            if (bleCallback != null) {
                bleCallback.onLogCallback(message);
            }
        }
    }

    public final void setConnected(boolean connected) {
        this.connected = connected;
    }

    public final void advertise(byte[] data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // The data has to be in place before startAdvertising, which restarts advertising with the
        // current data object.
        buildAdvertiseData(data);
        startAdvertising();
    }

    public final int getLogLevel() {
        return this.logLevel;
    }

    public final BleCallback getCallback() {
        return this.callback;
    }

    public final void buildAdvertiseData(byte[] data) {
        // First call: fetches the advertiser from BleManager's adapter and builds low-latency,
        // connectable, high-power settings with timeout 0, which means no time limit.
        if (this.advertiseData == null) {
            this.advertiser = BleManager.getInstance().getBluetoothAdapter().getBluetoothLeAdvertiser();
            this.advertiseSettings = new AdvertiseSettings.Builder().setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY).setConnectable(true).setTimeout(0).setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH).build();
            this.advertiseData = new AdvertiseData.Builder().addManufacturerData(115200, data).build();
            return;
        }
        AdvertiseData existingData = this.advertiseData;
        Intrinsics.checkNotNull(existingData);
        // Later calls put the new bytes into the existing data object's manufacturer map under the
        // same ID instead of building a new data object.
        existingData.getManufacturerSpecificData().put(115200, data);
    }

    public final boolean isConnected() {
        return this.connected;
    }

    public final void startAdvertising() {
        // Stopping first keeps the same callback from being started twice, which the platform
        // reports as a start failure.
        stopAdvertising();
        log("开始发送广播数据");
        BluetoothLeAdvertiser bluetoothLeAdvertiser = this.advertiser;
        if (bluetoothLeAdvertiser != null) {
            bluetoothLeAdvertiser.startAdvertising(this.advertiseSettings, this.advertiseData, this.advertiseCallback);
        }
    }

    public final void startScan() {
        log("开启扫描模式");
        // Cleared so a flag left from an earlier scan cannot change this scan's error code.
        this.receivedOtherData = false;
        long timeout = this.scanTimeout;
        ScanSettings settings = new ScanSettings();
        // All filters are off and isOnlyFirst is false, so the scan runs for the full scanTimeout
        // rather than ending at the first match.
        settings.uuidFilter = null;
        settings.nameFilter = null;
        settings.macFilter = null;
        ScanSettings.setIsOnlyFirst(settings, false);
        ScanSettings.setFilterEnable(settings, false);
        settings.scanDuration = timeout;
        BleManager.getInstance().startScan(settings);
        // The scan callback is registered after startScan has been called.
        BleManager.getInstance().setScanCallback(new ScanCallback() {
            @Override
            public void onScanFinished(List<? extends BleDevice> scanResultList) {
                BleAdvertiser.forwardLog(BleAdvertiser.this, "停止广播搜索");
                BleCallback bleCallback = BleAdvertiser.this.getCallback();
                if (bleCallback != null) {
                    bleCallback.onScanEnd();
                }
                BleAdvertiser.this.stopAdvertising();
                if (BleAdvertiser.this.isConnected()) {
                    BleAdvertiser.logAlways(BleAdvertiser.this, "连接成功");
                    BleAdvertiser.forwardLog(BleAdvertiser.this,
                            "对码成功,设备ID："
                            + HexUtil.toHexString(BleAdvertiser.this.getDataUtil().deviceId, true));
                    BleCallback successCallback = BleAdvertiser.this.getCallback();
                    if (successCallback != null) {
                        successCallback.onConnectSuccess();
                    }
                } else {
                    // Failure sends one error code, 201 if other data was received and 200 if not,
                    // and then always onConnectFail.
                    if (BleAdvertiser.hasReceivedOtherData(BleAdvertiser.this)) {
                        BleAdvertiser.forwardLog(BleAdvertiser.this, "接收到其他回码数据");
                        BleCallback errorCallback = BleAdvertiser.this.getCallback();
                        if (errorCallback != null) {
                            errorCallback.onError(201);
                        }
                    } else {
                        BleAdvertiser.forwardLog(BleAdvertiser.this, "未接收到回码数据");
                        BleCallback errorCallback = BleAdvertiser.this.getCallback();
                        if (errorCallback != null) {
                            errorCallback.onError(200);
                        }
                    }
                    BleAdvertiser.logAlways(BleAdvertiser.this, "连接失败");
                    BleCallback failCallback = BleAdvertiser.this.getCallback();
                    if (failCallback != null) {
                        failCallback.onConnectFail();
                    }
                }
            }

            public void onScanStarted(boolean success) {
                // A failed start only sends onConnectFail, without an error code or log message.
                if (!success) {
                    BleCallback bleCallback = BleAdvertiser.this.getCallback();
                    if (bleCallback != null) {
                        bleCallback.onConnectFail();
                    }
                }
            }
        });
    }

    public final void stopAdvertising() {
        // Logs even when no advertiser exists yet, in which case nothing is stopped.
        log("停止发送广播");
        BluetoothLeAdvertiser bluetoothLeAdvertiser = this.advertiser;
        if (bluetoothLeAdvertiser != null) {
            bluetoothLeAdvertiser.stopAdvertising(this.advertiseCallback);
        }
    }
}
