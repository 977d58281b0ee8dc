/*
 * Contract for handing back an action name with its response text.
 */
package com.syronix.airclass.deviceconfig.ble_conn.action.r2;

/**
 * 结果回调接口
 */
public interface ResultCallback {

    void onResult(String action, String response);
}
