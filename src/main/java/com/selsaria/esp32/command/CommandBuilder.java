/*
 * Contract for building Selsaria command packets, with one method per request kind, each returning
 * the finished packet bytes.
 */
package com.selsaria.esp32.command;

/**
 * 指令构建器接口
 * 定义构建 Selsaria 协议指令包的标准方法
 */
public interface CommandBuilder {
    // 查询版本
    byte[] buildVersionQuery();
    
    // 获取模式
    byte[] buildModeQuery(int mode);
    
    // 获取状态
    byte[] buildStatusQuery(int mode, int param);
    
    // 获取传输
    byte[] buildTransferQuery(int mode, int offset, int length);

    // 构建字符串请求
    byte[] buildStringRequest(int type, String data);
    
    // 构建数据请求
    byte[] buildDataRequest(int type, byte[] data);

    // 构建字符串命令
    byte[] buildStringCommand(String command);

    // 构建 SSID/密码 配置
    byte[] buildCredentialsRequest(String ssid, String password);

    /**
     * These four take no arguments, so their packet content is fixed by the implementation.
     */
    byte[] buildEndRequest();
    byte[] buildStatusRequest();
    byte[] buildConnectRequest();
    byte[] buildDisconnectRequest();
}
