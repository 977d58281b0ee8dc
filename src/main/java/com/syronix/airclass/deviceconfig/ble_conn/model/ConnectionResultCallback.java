package com.syronix.airclass.deviceconfig.ble_conn.model;

/**
 * 连接结果回调
 */
public interface ConnectionResultCallback {
    /**
     * 连接结果回调
     * @param isSuccess 是否成功
     * @param message 成功/失败消息
     * @param errCode 错误码
     */
    void onConnectionResult(boolean isSuccess, String message, int errCode);
}
