/*
 * Public facade over a GATT client: the constructor picks SelsariaSecureClient when bond2 is true
 * and SelsariaGattClient otherwise, and every other method hands its work to that one instance.
 */
package com.selsaria.client;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

import com.selsaria.client.params.SelsariaParams;

/**
 * 客户端实现
 */
public class SelsariaClient {

    private final SelsariaGattClient gattClient;

    public SelsariaClient(Context context, BluetoothDevice bluetoothDevice, boolean gatt2, boolean bond2) {
        // bond2 only chooses the class; gatt2 is passed to either constructor unchanged, and
        // connect takes its own gatt2 again.
        if (bond2) {
            gattClient = new SelsariaSecureClient(this,context, bluetoothDevice, gatt2);
        } else {
            gattClient = new SelsariaGattClient(this,context, bluetoothDevice, gatt2);
        }
    }

    public void connect(boolean gatt2) {
        gattClient.connect(gatt2);
    }


    public void setTextListener(SelsariaTextListener textListener) {
        // Assigns the field directly rather than through a setter, replacing any listener set
        // before.
        gattClient.textListener = textListener;
    }

    public void setGattCallback(BluetoothGattCallback callback) {
        gattClient.setGattCallback(callback);
    }

    public void setSelsariaCallback(SelsariaCallback callback) {
        // The underlying client already exists from the constructor, so callbacks can be set
        // before connect.
        gattClient.setSelsariaCallback(callback);
    }

    public void requestMtu(int mtu) {
        gattClient.requestMtu(mtu);
    }

    public void setTimeout(long timeout) {
        gattClient.setTimeout(timeout);
    }

    public void discoverServices() {
        gattClient.discoverServices();
    }

    /**
     * 命令断开方法
     */
    public void disconnect() {
        gattClient.disconnect();
    }

    /**
     * 请求设备版本信息
     */
    public void requestVersion() {
        gattClient.requestVersion();
    }



    /**
     * 请求设备当前状态报告
     */
    public void requestStatus() {
        gattClient.requestStatus();
    }

    /**
     * 设置客户端参数
     */
    public void configure(SelsariaParams params) {
        gattClient.configure(params);
    }



    /**
     * 发送 Selsaria 数据包
     */
    public void sendData(byte[] data) {
        gattClient.sendData(data);
    }

    /**
     * 将命令字节发送至设备
     */
    public void sendCommand(byte[] data) {
        gattClient.sendCommand(data);
    }

    /**
     * 发送自定义数据包至设备
     */
    public void sendCustomData(byte[] data) {
        gattClient.sendCustomData(data);
    }



}
