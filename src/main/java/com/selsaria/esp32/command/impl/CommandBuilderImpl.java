/*
 * Builds each command as a one-byte type code followed by an optional payload, all through
 * packCommand and PacketUtil.encodeFrame.
 */
package com.selsaria.esp32.command.impl;

import android.text.TextUtils;

import com.selsaria.esp32.command.CommandBuilder;
import com.selsaria.esp32.command.util.PacketUtil;

import java.nio.charset.StandardCharsets;

/**
 * 指令构建实现
 */
public class CommandBuilderImpl implements CommandBuilder {
    
    @Override
    public byte[] buildVersionQuery() {
        // 版本查询: [0x40]
        return packCommand(0x40, null);
    }

    @Override
    public byte[] buildStatusQuery(int type, int param) {
        // 状态查询: 0x41, 空 payload
        return packCommand(0x41, new byte[]{});
    }

    @Override
    public byte[] buildModeQuery(int mode) {
        // 模式查询: 0x42, 空 payload
        return packCommand(0x42, new byte[]{});
    }

    @Override
    public byte[] buildCredentialsRequest(String ssid, String password) {
        // 配置 Wi-Fi 凭据
        // 0x43 - 设置配置
        if (TextUtils.isEmpty(ssid)) {
            // A null or empty SSID yields null instead of a packet, so callers must check the
            // result.
            return null;
        }
        
        // payload = SSID + 密码
        byte[] ssidBytes = (ssid + password).getBytes(StandardCharsets.UTF_8);
        // Concatenating onto an empty array just copies the bytes into a new array.
        byte[] payload = PacketUtil.concat(new byte[]{}, ssidBytes);
        return packCommand(0x43, payload);
    }

    @Override
    public byte[] buildConnectRequest() {
        return packCommand(0x44, null);
    }

    @Override
    public byte[] buildTransferQuery(int type, int offset, int length) {
        // 传输查询: 0x45, 空 payload
        return packCommand(0x45, new byte[]{});
    }

    @Override
    public byte[] buildStringRequest(int type, String data) {
        // 字符串请求: 0x46
         byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        byte[] payload = PacketUtil.concat(new byte[]{}, bytes);
        return packCommand(0x46, payload);
    }

    @Override
    public byte[] buildDataRequest(int type, byte[] data) {
        // 数据请求: 0x47
        byte[] payload = PacketUtil.concat(new byte[]{}, data);
        return packCommand(0x47, payload);
    }

    @Override
    public byte[] buildStatusRequest() {
        return packCommand(0x48, null);
    }

    @Override
    public byte[] buildStringCommand(String command) {
        // 字符串命令: 0xFF
        return packCommand(0xFF, command.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public byte[] buildEndRequest() {
        // 结束请求: 0xFE, 空 payload
        return packCommand(0xFE, new byte[]{});
    }

    @Override
    public byte[] buildDisconnectRequest() {
        return packCommand(0x49, null);
    }


    private byte[] packCommand(int type, byte[] data) {
        return PacketUtil.encodeFrame(type, data);
    }
}
