/*
 * Maps the Selsaria DeviceListener events onto ConnectListener under different names.
 * onDeviceFound goes to onDeviceConnected, onDeviceDisconnected goes to onDeviceDisconnected, and
 * onDeviceConnected with an error code goes to onError. Each event is logged first and dropped if
 * the listener is already gone. Otherwise it is wrapped in a Task that reads the listener again
 * when it runs. Every method, including each Task's work(), first offers its call to PatchProxy
 * and returns at once if the result is supported.
 */
package com.syronix.airclass.deviceconfig.ble2;

import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.baidu.homework.common.task.Task;
import com.baidu.homework.common.task.TaskExecutor;
import com.selsaria.esp32.listener.DeviceListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;

import java.lang.ref.SoftReference;

/**
 * Passes BLE connection events on to a softly held ConnectListener. Each event is posted through
 * TaskExecutor as a Task instead of being called inline.
 */
public class SelsariaConnectCallback implements DeviceListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final Logger logger = new Logger("xlbc_callback", true);
    /**
     * Set only by the constructor; it must not be null, because each callback and each Task calls
     * get() on it without a check.
     */
    private SoftReference<ConnectListener> listenerRef = null;

    /**
     * 监听器类
     */
    public interface ConnectListener {

        /**
         * 设备连接后回调
         */
        void onDeviceConnected(BluetoothDevice bluetoothDevice);

        /**
         * 设备断开连接后回调
         */
        void onDeviceDisconnected(BluetoothDevice gattDevice);

        /**
         * 连接蓝牙出错的回调
         */
        void onError(BluetoothDevice bluetoothDevice, int errorCode);
    }

    public SelsariaConnectCallback(SoftReference<ConnectListener> listenerRef){
        this.listenerRef = listenerRef;
    }

    @Override
    public void onDeviceFound(BluetoothDevice bluetoothDevice) {
        if (PatchProxy.proxy(new Object[]{bluetoothDevice}, this, changeQuickRedirect, false, 17942, new Class[]{BluetoothDevice.class}, Void.TYPE).isSupported) {
            return;
        }
        // The device must not be null, since its name is read for the log before anything else.
        logger.e("ConnectResult", "onDeviceConnected, device = " + bluetoothDevice.getName() + ", refer = " + describeListenerState());
        if (listenerRef.get() == null) {
            return;
        }
        // Checking here only avoids posting a Task when the listener is already gone; the Task
        // still checks again.
        TaskExecutor.post2(new Task() {

            // Each anonymous Task has its own patch field and id (17946 to 17948), separate from
            // the outer class's.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17946, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Read once into a local, so the listener cannot be collected between the null
                // check and the call, as it could have been while the Task waited to run.
                ConnectListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onDeviceConnected(bluetoothDevice);
                }
            }
        });
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice bluetoothDevice) {
        if (PatchProxy.proxy(new Object[]{bluetoothDevice}, this, changeQuickRedirect, false, 17943, new Class[]{BluetoothDevice.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.e("ConnectResult", "onDeviceDisconnected, device = " + bluetoothDevice.getName() + ", refer = " + describeListenerState());
        if (listenerRef.get() == null) {
            return;
        }
        TaskExecutor.post2(new Task() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17947, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ConnectListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onDeviceDisconnected(bluetoothDevice);
                }
            }
        });
    }

    @Override
    public void onDeviceConnected(final BluetoothDevice bluetoothDevice, final int error) {
        if (PatchProxy.proxy(new Object[]{bluetoothDevice, Integer.valueOf(error)}, this, changeQuickRedirect, false, 17944, new Class[]{BluetoothDevice.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        logger.e("ConnectResult", "onError, device = " + bluetoothDevice.getName() + ", error = " + error + ", refer = " + describeListenerState());
        if (listenerRef.get() == null) {
            return;
        }
        // The Task captures the final device and error parameters, so it can deliver them after
        // this method has returned.
        TaskExecutor.post2(new Task() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17948, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ConnectListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onError(bluetoothDevice, error);
                }
            }
        });
    }

    private String describeListenerState() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17945, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Only feeds the log text; the thread check is made even when the listener is gone.
        boolean isMainThread = Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
        if (listenerRef.get() == null) {
            return "null";
        }
        return "valid, isMainThread = " + isMainThread;
    }
}
