package com.syronix.airclass.deviceconfig.ble.callback;

import com.syronix.airclass.deviceconfig.entity.EquipmentInfo;

import java.util.ArrayList;

/**
 * 获取已经绑定的设备列表 回调
 */
public interface DeviceListListener {
    /**
     * 设备列表的回调
     * @param ble 获取列表
     */
    void onDeviceList(ArrayList<EquipmentInfo> ble);

    /**
     * 绑定或者解绑设备的回调
     * @param status 结果状态码
     */
    void onResult(int status);

    /**
     * 错误代码
     * @param status 错误状态码
     */
    void onStatus(int status);
}
