/*
 * send treats its input as a reply: every packet goes to the listener's onData, and packets of
 * type 0x42 are further decoded into onAck or onResponse.
 */
package com.selsaria.esp32.command.impl;

import com.selsaria.esp32.ByteUtils;
import com.selsaria.esp32.command.CommandSender;
import com.selsaria.esp32.command.event.ReplyListener;

/**
 * 指令发送器实现
 */
public class CommandSenderImpl implements CommandSender {

    
    ReplyListener listener;

    @Override
    public void send(byte typeByte, byte[] data) {
        // Masking maps the signed byte to 0..255, so types at or above 0x80 stay positive.
        int type = typeByte & 0xff;
        // 通知数据监听
        if (listener != null) {
            listener.onData(type, data);
        }
        if (type == 0x42) {
            if (data.length >= 2) {

                // Status is a signed byte: 0x00 means ack, and anything else, e.g. 0x03 followed
                // by bytes 'o','k', gives onResponse(0x42, 3, "ok").
                byte status = data[1];
                
                //解析 payload
                String errorMsg = "";
                if (data.length > 2) {

                    byte[] payload = ByteUtils.subBytes(data, 2, data.length);
                    // Decoded with the platform default charset.
                    errorMsg = new String(payload);
                }
                
                // 通知监听器
                if (listener != null) {
                    if (status == 0x00) {
                        listener.onAck(type);
                    } else {
                        listener.onResponse(type, status, errorMsg);
                    }
                }
            }
        }
    }

    @Override
    public void setListener(ReplyListener listener) {
        this.listener = listener;
    }
}
