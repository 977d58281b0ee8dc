/*
 * Receives replies: an acknowledgment, a coded response with a description, or raw typed data.
 */
package com.selsaria.esp32.command.event;

/**
 * 响应监听器
 */
public interface ReplyListener {

    void onAck(int type);


    void onResponse(int type, int code, String desc);

    /**
     * 处理特定数据包
     */
    default void onData(int type, byte[] data) {}
}
