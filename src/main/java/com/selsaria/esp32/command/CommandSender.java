/*
 * Contract for handing a typed packet to a sender that reports replies to one listener.
 */
package com.selsaria.esp32.command;

import com.selsaria.esp32.command.event.ReplyListener;

/**
 * 指令发送器
 */
public interface CommandSender {
    void send(byte type, byte[] data);

    /**
     * 设置回复监听器
     */
    void setListener(ReplyListener listener);
}
