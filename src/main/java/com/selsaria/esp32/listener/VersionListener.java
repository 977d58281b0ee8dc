package com.selsaria.esp32.listener;

import com.selsaria.client.response.SelsariaVersionInfo;

/**
 * 版本信息 Callback
 */
public interface VersionListener {
    /**
     * 版本信息读取
     */
    void onVersionRead(SelsariaVersionInfo info);
}
