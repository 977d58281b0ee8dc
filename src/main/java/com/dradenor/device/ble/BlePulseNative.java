package com.dradenor.device.ble;

import com.dradenor.device.ble.blepulse.BlePulseAndroid;
import com.dradenor.device.ble.blepulse.BlePulseArcLogCallbackDefine;
import com.dradenor.device.ble.blepulse.BlePulseCallbackDefine;

/**
 * BlePulse 的 Java 封装类
 * 提供 BlePulse 的 JNI 接口
 */
public class BlePulseNative {

    // 设备类型定义
    public static final int DEVICE_TYPE_UNKNOWN = 0;
    public static final int DEVICE_TYPE_XCH1 = 100;
    public static final int DEVICE_TYPE_XZ = 101;
    public static final int DEVICE_TYPE_XBV2 = 200;
    public static final int DEVICE_TYPE_XBR1 = 201;
    public static final int DEVICE_TYPE_XBR2 = 202;
    
    /**
     * 初始化 BlePulse 实例
     * 
     * @param deviceType 设备类型
     */
    public static int initialize(int deviceType) {
        // Returns the native result unchanged. This wrapper does not check deviceType against the
        // constants above.
        return BlePulseAndroid.create(deviceType);
    }

    /**
     * 注册 BlePulse 监听器
     * 
     * @param deviceId 设备 ID
     * @param callback 监听器
     */
    public static int registerListener(int deviceId, BlePulseCallback callback) {
        // Each call wraps the callback in a new adapter that forwards every native event with its
        // arguments in the same order. The callback is not checked for null, so a null one fails
        // with a NullPointerException only when the native layer first delivers an event.
        return BlePulseAndroid.registerListener(deviceId, new BlePulseCallbackDefine() {
            @Override
            public void on_recv_raw_data(int deviceId, byte[] data) {
                callback.onRecvRawData(deviceId, data);
            }

            @Override
            public void on_recv_exception(int deviceId, int errorCode, String errorMessage) {
                callback.onRecvException(deviceId, errorCode, errorMessage);
            }

            @Override
            public void on_recv_response(int deviceId, String servicePath, String message) {
                callback.onRecvResponse(deviceId, servicePath, message);
            }

            @Override
            public void on_recv_notify(int deviceId, String servicePath, String message) {
                callback.onRecvNotify(deviceId, servicePath, message);
            }
        });
    }

    /**
     * 准备就绪
     * 
     * @param deviceId 设备 ID
     */
    public static int ready(int deviceId) {
        return BlePulseAndroid.ready(deviceId);
    }

    /**
     * 更新 MTU
     * 
     * @param deviceId 设备 ID
     * @param mtu MTU 值
     */
    public static int updateMtu(int deviceId, int mtu) {
        // The int MTU is widened to long for the native call. Widening keeps the sign, so -1
        // arrives as -1.
        return BlePulseAndroid.updateMTU(deviceId, mtu);
    }

    /**
     * 接收 ESP 数据
     * 
     * @param deviceId 设备 ID
     * @param data 数据
     */
    public static int receiveEspData(int deviceId, byte[] data) {
        // The whole array is always sent. A null array throws a NullPointerException before the
        // native layer is reached.
        return BlePulseAndroid.receiveEspData(deviceId, data);
    }

    /**
     * 发送请求
     * 
     * @param deviceId 设备 ID
     * @param servicePath 服务路径
     * @param message 消息
     */
    public static int sendRequest(int deviceId, String servicePath, String message) {
        return BlePulseAndroid.send(deviceId, servicePath, message);
    }

    /**
     * 重置 BlePulse 实例
     * 
     * @param deviceId 设备 ID
     */
    public static int reset(int deviceId) {
        return BlePulseAndroid.reset(deviceId);
    }

    /**
     * 释放 BlePulse 实例
     * 
     * @param deviceId 设备 ID
     */
    public static int release(int deviceId) {
        return BlePulseAndroid.free(deviceId);
    }

    /**
     * 通知写入完成
     * 
     * @param deviceId 设备 ID
     * @param errorCode 写入结果
     */
    public static int notifyWriteComplete(int deviceId, int errorCode) {
        return BlePulseAndroid.notifyWriteComplete(deviceId, errorCode);
    }

    /**
     * 初始化日志
     * 
     * @param enableLog 传给 native 层的日志参数
     */
    public static void initLogger(int enableLog) {
        BlePulseAndroid.initLogger(enableLog);
    }

    /**
     * 设置日志回调函数
     * 
     * @param callback 日志回调函数
     */
    public static void setLogCallback(LogCallback callback) {
        // A null callback makes no native call at all, so passing null cannot clear a log callback
        // set earlier.
        if (callback != null) {
            // The native status code from this registration is dropped, as it is in initLogger.
            BlePulseAndroid.setLogCallback(new BlePulseArcLogCallbackDefine() {
                @Override
                public void on_log_callback(int level, String message) {
                    callback.onLog(level, message);
                }
            });
        }
    }

    // ===== 回调接口 =====

    /**
     * 日志回调接口
     */
    public interface LogCallback {
        void onLog(int level, String message);
    }

    /**
     * BlePulse 回调接口
     */
    public interface BlePulseCallback {
        /**
         * 接收原始数据回调
         */
        void onRecvRawData(int deviceId, byte[] data);
        
        /**
         * 接收异常回调
         */
        void onRecvException(int deviceId, int errorCode, String errorMessage);
        
        /**
         * 接收响应回调
         */
        void onRecvResponse(int deviceId, String servicePath, String message);
        
        /**
         * 接收通知回调
         */
        void onRecvNotify(int deviceId, String servicePath, String message);
    }

}
