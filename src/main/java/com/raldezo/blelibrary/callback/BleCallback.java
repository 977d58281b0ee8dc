package com.raldezo.blelibrary.callback;

import android.bluetooth.le.AdvertiseSettings;

/**
 * 对码连接回调: told how advertising, the pairing scan and the connection went
 */
public interface BleCallback {
    default void onStartSuccess(AdvertiseSettings settingsInEffect) {
    }

    default void onStartFailure(int errorCode) {
    }

    default void onScanEnd() {
    }

    void onConnectSuccess();

    void onConnectFail();

    void onDisConnected();

    void onError(int errorCode);

    void onLogCallback(String message);
}
