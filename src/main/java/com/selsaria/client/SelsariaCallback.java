/*
 * Callback interface for a Selsaria client: every method has an empty or false-returning default,
 * so an implementation overrides only the events it needs, and most methods receive the client
 * that raised them.
 */
package com.selsaria.client;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.selsaria.client.response.SelsariaDevice;
import com.selsaria.client.response.SelsariaStatusReport;
import com.selsaria.client.response.SelsariaVersionInfo;

import java.util.List;

/**
 * 传输监听器接口
 */
public interface SelsariaCallback {


    @Deprecated
    default void onStateChanged(final SelsariaClient client, int state) {
    }

    @SuppressWarnings("deprecation")
    default void onConnectionChanged(final SelsariaClient client, int state) {
        // Forwards to the deprecated onStateChanged so an implementation that still overrides only
        // that method keeps receiving connection state changes; overriding this method stops the
        // forwarding.
        onStateChanged(client, state);
    }


    /**
     * 写入特征值完成
     */
    default void onCharacteristicWrite2(BluetoothGattCharacteristic characteristic, int status) {
    }


    /**
     * Hands over both the write and notify characteristics found during discovery, along with the
     * service and the GATT handle.
     */
    default void onServicesDiscovered2(SelsariaClient client, BluetoothGatt gatt, BluetoothGattService service,
                                       BluetoothGattCharacteristic write, BluetoothGattCharacteristic notify) {
    }


    default void onNegotiated(final SelsariaClient client, int status) {
    }


    default void onDataReceived(byte[] data) {
    }


    default boolean onNotification(final SelsariaClient client, int pkgType, int subType, byte[] data) {
        // Unlike the other callbacks this returns a value, false unless overridden, and it
        // receives pkgType and subType along with the raw data.
        return false;
    }


    default void onVersionInfo(final SelsariaClient client, int status, SelsariaVersionInfo info) {
    }


    default void onStatus(int statusCode) {
    }


    /**
     * 配网参数发送完成
     */
    default void onPostConfigureParams(final SelsariaClient client, int status) {
    }

    default void onStatusReport(final SelsariaClient client, int status, SelsariaStatusReport report) {
    }


    default void onCustomData(final SelsariaClient client, int status, byte[] data) {
    }


    default void onCustomNotify(final SelsariaClient client, int status, byte[] data) {
    }

    /**
     * 扫描响应结果
     */
    default void onScanResults(final SelsariaClient client, int status, List<SelsariaDevice> devices) {
    }
}
