package com.dradenor.device.ble.blepulse;

/**
 * BlePulse Android 版本的 JNI 接口
 */
public class BlePulseAndroid {
    
    // 加载动态链接库
    static {
        // This runs once, on first use of this class, so the library is loaded before any native
        // method below can be called. If loading fails, class initialization throws
        // UnsatisfiedLinkError and later uses of the class fail as well.
        System.loadLibrary("blepulse_android");
    }

    /**
     * 创建 BlePulse 实例
     * 
     * @param deviceType 设备类型
     */
    public static int create(int deviceType) {
        return blepulse_create_android(deviceType);
    }

    /**
     * 注册监听器
     * 
     * @param deviceType 设备类型
     * @param listener 监听器
     */
    public static int registerListener(int deviceType, BlePulseCallbackDefine listener) {
        return blepulse_register_listener_android(deviceType, listener);
    }

    /**
     * 准备就绪
     * 
     * @param deviceType 设备类型
     */
    public static int ready(int deviceType) {
        return blepulse_ready_android(deviceType);
    }

    /**
     * 更新 MTU
     * 
     * @param deviceType 设备类型
     * @param mtu MTU 值
     */
    public static int updateMTU(int deviceType, long mtu) {
        // The MTU is handed on with no range check on the Java side.
        return blepulse_update_mtu_android(deviceType, mtu);
    }

    /**
     * 接收 ESP 数据
     * 
     * @param deviceType 设备类型
     * @param espData ESP 数据
     * @param len 数据长度
     */
    public static native int blepulse_receive_android(int deviceType, byte[] espData, long len);

    public static int receiveEspData(int deviceType, byte[] espData) {
        // The length is taken from the array itself, so native always gets the full buffer: a
        // 20-byte array gives len 20. The int length is widened to long, and a null array throws a
        // NullPointerException here.
        return blepulse_receive_android(deviceType, espData, espData.length);
    }

    /**
     * 发送消息
     * 
     * @param deviceType 设备类型
     * @param servicePath 服务路径
     * @param message 消息内容
     */
    public static int send(int deviceType, String servicePath, String message) {
        return blepulse_send_android(deviceType, servicePath, message);
    }

    /**
     * 通知写入完成
     * 
     * @param deviceType 设备类型
     * @param status 写入结果
     */
    public static int notifyWriteComplete(int deviceType, int status) {
        return blepulse_notify_write_complete_android(deviceType, status);
    }


    /**
     * 重置
     * 
     * @param deviceType 设备类型
     */
    public static int reset(int deviceType) {
        return blepulse_reset_android(deviceType);
    }

    /**
     * 释放资源
     * 
     * @param deviceType 设备类型
     */
    public static int free(int deviceType) {
        return blepulse_free_android(deviceType);
    }

    /**
     * 初始化日志器
     * 
     * @param enableCallback 传给 native 层的日志参数
     */
    public static int initLogger(int enableCallback) {
        return blepulse_init_logger_android(enableCallback);
    }

    /**
     * 设置日志回调
     * 
     * @param callback 回调函数
     */
    public static int setLogCallback(BlePulseArcLogCallbackDefine callback) {
        // The callback is passed to native as given, with no null check. BlePulseNative only calls
        // this with a non-null adapter.
        return blepulse_set_log_callback_android(callback);
    }

    // ========================================
    // Native 方法声明（对应 C 函数）
    // ========================================
    
    // 创建 BlePulse 实例
    private static native int blepulse_create_android(int deviceType);
    
    // 注册监听器
    private static native int blepulse_register_listener_android(int deviceType, BlePulseCallbackDefine listener);
    
    // 准备就绪
    private static native int blepulse_ready_android(int deviceType);
    
    // 更新 MTU
    private static native int blepulse_update_mtu_android(int deviceType, long mtu);
    
    // 发送消息
    private static native int blepulse_send_android(int deviceType, String servicePath, String message);
    
    // 通知写入完成
    private static native int blepulse_notify_write_complete_android(int deviceType, int writeStatus);
    
    // 重置 BlePulse 实例
    private static native int blepulse_reset_android(int deviceType);
    
    // 释放资源
    private static native int blepulse_free_android(int deviceType);
    
    // 初始化日志器
    private static native int blepulse_init_logger_android(int enableCallback);
    
    // 设置日志回调
    private static native int blepulse_set_log_callback_android(BlePulseArcLogCallbackDefine callback);
}
