package com.syronix.airclass.deviceconfig.ble.callback;

/**
 * 状态回调
 */
public interface StatusListener {

    /**
     * 错误状态码
     *
     * @param status 状态码
     */
    void onStatus(int status);
}
