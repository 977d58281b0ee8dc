package com.selsaria.esp32.listener;

/**
 * 加密状态变化
 */
public interface EncryptionListener {
    /**
     * 加密状态变化
     */
    void onEncryptionChanged(int status, boolean encrypted);
}
