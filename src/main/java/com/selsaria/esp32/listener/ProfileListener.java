package com.selsaria.esp32.listener;

import com.selsaria.client.response.SelsariaStatusReport;

/**
 * 配置信息回调
 */
public interface ProfileListener {
    /**
     * 配置信息读取
     */
    void onProfileRead(SelsariaStatusReport status);
}
