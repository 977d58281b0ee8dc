/*
 * Holds the fixed Bluetooth settings: the device name prefix, the GATT service and characteristic
 * UUIDs, the write interval, and the scan and connect timeouts in milliseconds. Two methods choose
 * a timeout: getScanTimeOut by platform level and device model, and getDefaultConnectTimeOut by
 * the manual flag.
 */
package com.dradenor.device.ble.service.qy.util;

import android.os.Build;

import com.baidu.homework.common.utils.DeviceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 描述 蓝牙相关基本配置
 */
public final class Config {

    /**
     * 扫描超时时间  超过该时间，扫描不到认为失败
     */
    public static final long SCAN_TIME_OUT = 5000; // 5秒超时

    /**
     * 低版本系统或 EEBBK 设备的扫描超时时间，以及手动连接的超时时间
     **/
    private static final long CONNECT_TIME_OUT_MANUAL = 10_000; // 10秒超时

    public static final long CONNECT_TIME_OUT = 5_000; // 连接超时时间

    /**
     * 蓝牙设备名称前缀
     */
    public static final String DEVICE_NAME = "XBv2_";

    /**
     * 蓝牙服务
     */
    public static final String UUID_SERVICE = "49535343-fe7d-4ae5-8fa9-9fafd205e455";
    /**
     * 写数据
     */
    public static final String UUID_WRITE = "0000ae3b-0000-1000-8000-00805f9b34fb";
    /**
     * 读
     */
    public static final String UUID_NOTIFY = "0000fff4-0000-1000-8000-00805f9b34fb";


    /**
     * 发送消息 时间间隔
     */
    public static final long WRITE_DATA_INTERVAL = 150;

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Config INSTANCE = new Config();

    private Config() {
    }

    public final long getScanTimeOut() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36452, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        // Systems up to API 25 (N_MR1) and EEBBK models get the longer 10000 ms. For example, API
        // 30 on any other model gets 5000 ms.
        return (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 || DeviceUtils.isDeviceModel("EEBBK"))
                ? CONNECT_TIME_OUT_MANUAL : SCAN_TIME_OUT;
    }

    public final long getDefaultConnectTimeOut(int manual) {
        // Only manual == 1 selects 10000 ms; 0 or any other value gives 5000 ms. Unlike
        // getScanTimeOut, this method has no patch hook.
        return manual == 1 ? CONNECT_TIME_OUT_MANUAL : CONNECT_TIME_OUT;
    }
}
