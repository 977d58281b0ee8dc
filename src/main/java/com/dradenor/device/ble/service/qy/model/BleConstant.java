/*
 * Holds the integer result codes that the Bluetooth checks report back. 0 means success and 400
 * means bad parameters; the other codes are grouped by hundreds: adapter state (10xx), permission
 * and location (11xx), connection (12xx) and writing (13xx). In the steps shown, SupportImpl
 * reports 1001, the open-state steps report 1002 and PermissionImpl reports 1103.
 */
package com.dradenor.device.ble.service.qy.model;

/**
 * 蓝牙常量类
 *
 */
public final class BleConstant {
    /* 错误码 */
    public static final int CODE_OK = 0;
    //参数错误
    public static final int CODE_PARAM_ERROR = 400;

    //手机蓝牙开启情况
    //手机不支持蓝牙
    public static final int ERR_BLE_NOT_SUPPORT = 1001;
    //手机蓝牙关闭
    public static final int ERR_BLE_CLOSE = 1002;

    //蓝牙权限
    //未授权
    public static final int ERR_BLE_PERMISSION_NO = 1101;
    //拒绝后不在询问
    public static final int ERR_BLE_PERMISSION_DENY_NEVER = 1102;
    //点击拒绝权限
    public static final int ERR_BLE_PERMISSION_DENY = 1103;
    //定位服务未开
    public static final int ERR_LOCATION_SERVICE_CLOSE = 1104;
    //无法开启定位服务
    public static final int ERR_LOCATION_SETTING_FAIL = 1105;

    //蓝牙连接
    //蓝牙未连接
    public static final int ERR_BLE_NOT_CONNECT = 1204;
    //连接失败
    public static final int ERR_BLE_CONNECT_FAIL = 1201;
    //连接id不匹配
    public static final int ERR_BLE_CONNECT_ID_NOT_MATCH = 1207;
    //搜索超时
    public static final int ERR_BLE_SCAN_TIME_OUT = 1202;
    //连接超时
    public static final int ERR_BLE_CONNECT_TIME_OUT = 1205;
    //连接中
    public static final int ERR_BLE_CONNECTING = 1203;
    //蓝牙写入失败
    public static final int ERR_BLE_WRITE_FAIL = 1301;

    //单例
    public static final BleConstant INSTANCE = new BleConstant();

    /**
     * The private constructor leaves INSTANCE as the only object; the codes are static and can be
     * read without it.
     */
    private BleConstant() {
    }


}
