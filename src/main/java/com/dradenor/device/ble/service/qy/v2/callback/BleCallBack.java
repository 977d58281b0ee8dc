package com.dradenor.device.ble.service.qy.v2.callback;

/**
 * The process-wide listener of a V2 connection (ConfigKt.setBleCallBack): told each connection
 * state and each sensor reading, as the JSON that the page gets too.
 */
public interface BleCallBack {
    void onSensorData(String data);

    void onConnectState(String param);
}
