/*
 * Receives a status or message text together with an int level.
 */
package com.selsaria.esp32.listener;

/**
 * 状态或消息文本
 */
public interface MessageListener {
    void onStatusMessage(int level, String message);
}
