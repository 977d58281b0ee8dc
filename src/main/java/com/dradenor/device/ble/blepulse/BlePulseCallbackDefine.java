package com.dradenor.device.ble.blepulse;

/**
 * BlePulse 回调函数接口定义
 */
public interface BlePulseCallbackDefine {
    
    /**
     * 接收数据回调
     * 
     * @param deviceId 设备 ID
     * @param data 接收到的数据
     */
    void on_recv_raw_data(int deviceId, byte[] data);
    
    /**
     * 发生异常回调
     * 
     * @param deviceId 设备 ID
     * @param error 错误码
     * @param errorMsg 错误消息
     */
    void on_recv_exception(int deviceId, int error, String errorMsg);
    
    /**
     * 接收响应回调
     * 
     * @param deviceId 设备 ID
     * @param id 标识
     * @param response 响应内容
     */
    void on_recv_response(int deviceId, String id, String response);

    /**
     * 接收通知回调
     * 
     * @param deviceId 设备 ID
     * @param id 标识
     * @param response 通知内容
     */
    void on_recv_notify(int deviceId, String id, String response);
    
}
