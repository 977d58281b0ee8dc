package com.dradenor.device.ble.blepulse;

/**
 * BlePulse 日志回调函数接口定义
 * 用于接收来自 native 层的日志信息
 */
public interface BlePulseArcLogCallbackDefine {
    
    /**
     * 日志回调函数
     * 
     * @param logLevel 日志级别
     * @param logMessage 日志消息
     */
    void on_log_callback(int logLevel, String logMessage);
}
