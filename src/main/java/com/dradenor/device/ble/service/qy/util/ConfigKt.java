/*
 * Collects constants shared by the v2 Bluetooth flow: device type codes, connection state codes
 * and event name strings. It also holds a single process-wide BleCallBack slot, read and written
 * through static accessors.
 */
package com.dradenor.device.ble.service.qy.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.device.ble.service.qy.v2.callback.BleCallBack;

public final class ConfigKt {


    public static final int XBR1 = 4;

    public static final int XB_V2 = 3;


    /**
     * 已连接
     */
    public static final int STATE_CONNECTED = 0;

    /**
     * 连接中
     */
    public static final int STATE_CONNECTING = 1203;

    /**
     * 连接中
     */
    public static final int STATE_CONNECTING_CONNECT_STEP = 1303;

    /**
     * 未连接
     */
    public static final int STATE_NOT_CONNECT = 1204;


    /**
     * 直连设备的独特 标识码
     */
    public static final int STATE_CONNECTING_DIRECT = 2;


    /**
     * Static and shared by every caller in the process. It stays null until setBleCallBack runs,
     * and each later call replaces the previous callback.
     */
    private static BleCallBack bleCallBack;

    public static ChangeQuickRedirect changeQuickRedirect;


    public static BleCallBack getBleCallBack() {
        return bleCallBack;
    }

    public static void setBleCallBack(BleCallBack bleCallBack1) {
        bleCallBack = bleCallBack1;
    }

    /**
     * 类型 1 和 201 按 XBR1 处理，其余原样返回
     */
    public static int getPointType(int type) {
        // Types 1 and 201 both map to XBR1 (4): for example, 201 gives 4, while 3 (XB_V2) or any
        // other value comes back unchanged.
        return type == 1 || type == 201 ? XBR1 : type;
    }


    public static final String LXBLE_ONBLESTATE = "lxble_onBLEState";

    //v2监听
    public static final String BLEXBV2_ONCONNECTSTATUSCHANGED = "bleXBV2_onConnectStatusChanged";//   连接状态
    public static final String BLEXBV2_ONULTRASONICSENSORCHANGED = "bleXBV2_onUltrasonicSensorChanged";//   超声波传感器


}
