package com.selsaria.esp32.listener;

import com.selsaria.client.response.SelsariaDevice;

/**
 * 设备列表回调
 */
public interface ScanListListener {
    /**
     * 扫描到的设备列表
     */
    void onDevicesListed(java.util.List<SelsariaDevice> devices);
}
