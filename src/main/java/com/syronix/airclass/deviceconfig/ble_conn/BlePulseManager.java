/*
 * Routes BLE connection events for several device types into the native Pulse layer, held in one
 * singleton whose state is all static. onSelsariaConnected stores the client under its type code
 * and installs a DeviceSelsariaCallback. For Pulse types it then initializes the native layer,
 * registers the matching listener and resets it. That callback later calls onServicesDiscovered,
 * which calls ready, and it forwards write results, incoming data and MTU changes tagged with its
 * type code. onServicesDiscovered is only reached through the callback that onSelsariaConnected
 * registers, so connect must come first.
 */
package com.syronix.airclass.deviceconfig.ble_conn;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selsaria.client.SelsariaCallback;
import com.selsaria.client.SelsariaClient;
import com.selsaria.client.util.SelsariaUtils;
import com.syronix.airclass.deviceconfig.ble.callback.StatusListener;
import com.syronix.airclass.deviceconfig.ble.callback.TextListener;
import com.syronix.airclass.deviceconfig.ble_conn.action.cx.CxBlePulseCallback;
import com.syronix.airclass.deviceconfig.ble_conn.action.r1.R1PulseAction;
import com.syronix.airclass.deviceconfig.ble_conn.action.r2.R2BlePulseCallback;
import com.syronix.airclass.deviceconfig.ble_conn.action.r3.R3PulseCallback;
import com.syronix.airclass.deviceconfig.ble_conn.common.BleLogHolder;
import com.syronix.airclass.deviceconfig.ble_conn.model.DeviceType;
import com.dradenor.device.ble.BlePulseNative;
import com.dradenor.device.ble.service.qy.util.LXBleLog;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BlePulseManager {
    /**
     * Eager singleton, but the fields it reads are static, so every caller shares the same maps
     * and listeners.
     */
    public static final BlePulseManager INSTANCE = new BlePulseManager();

    private BlePulseManager() {
    }

    /**
     * Resolved once at class load; the branches below compare raw int type codes against these
     * values.
     */
    private static final int r1TypeCode = DeviceType.R1.getTypeCode();
    private static final int r2TypeCode = DeviceType.R2.getTypeCode();
    private static final int cxTypeCode = DeviceType.CX.getTypeCode();
    private static final int r3TypeCode = DeviceType.R3.getTypeCode();
    
    // R1 Pulse模式的回调
    public static final R1PulseAction r1Action = new R1PulseAction();
    /**
     * Listener instances are created once and reused for every connection of their type.
     */
    public static final R2BlePulseCallback r2Action = new R2BlePulseCallback();
    public static final CxBlePulseCallback cxAction = new CxBlePulseCallback();
    public static final R3PulseCallback r3Action = new R3PulseCallback();

    // 蓝牙连接信息管理
    private static final Map<Integer, com.selsaria.esp32.SelsariaClient> selsariaManagers = new LinkedHashMap<>();
    
    
    // WiFi状态回调管理（按设备类型分别管理）
    private static final Map<Integer, TextListener> wifiScanCallbacks = new LinkedHashMap<>();
    /**
     * Keyed by type code, so each type holds at most one scan and one connect listener, and a
     * second put replaces the first.
     */
    private static final Map<Integer, StatusListener> wifiConnectCallbacks = new LinkedHashMap<>();
    

    // 日志回调
    private static BlePulseNative.LogCallback logCallback = (type, msgJson) -> {
        // Pulse原始日志回调
        LXBleLog.INSTANCE.getLPulse().d("BlePulseManager", "Pulse原始日志: " + msgJson);
    };

    /**
     * Null until the first connect. initR1Pulse reads it so that an R1 connected with type code 1
     * is initialized under 1 rather than r1TypeCode.
     */
    private static Integer lastConnectedType;


    /**
     * 设备连接成功后的处理
     */
    public void onSelsariaConnected(int deviceType, @NonNull com.selsaria.esp32.SelsariaClient selsariaManager) {

        // Must be set before initR1Pulse runs, because that method reads it.
        lastConnectedType = deviceType;
        // A later connection of the same type replaces the stored client.
        selsariaManagers.put(deviceType, selsariaManager);
        BleLogHolder.INSTANCE.getLogger().d("BlePulseManager", "设备连接成功: " + deviceType);
        // 为当前设备类型注册回调
        registerSelsariaCallback(deviceType, selsariaManager);
        
        // typeCode 为 1 时同样按R1处理
        if ( deviceType == r1TypeCode || deviceType == 1) {
            // With the switch off, an R1 gets no native initialize, listener or reset; it is only
            // logged.
            if (RustSwitchHelper.INSTANCE.isRustEnabled()) {
                this.initR1Pulse();
                // reset runs whatever initialize returned.
                BlePulseNative.reset(deviceType);
                LXBleLog.INSTANCE.getLPulse().d("BlePulseManager", "R1 Pulse模式 调用reset ");
            } else {
                BleLogHolder.INSTANCE.getLogger().d("BlePulseManager", "R1传统模式设备连接成功 (typeCode=" + deviceType + ")");
            }
        } else if (deviceType == r2TypeCode
                || deviceType == cxTypeCode || deviceType == r3TypeCode) {
            // 只有R2、CX、R3设备连接时才确保Pulse模式已初始化
            this.initPulse(deviceType);
            // Types outside these four codes (and 1) get the callback but no native setup.
            BlePulseNative.reset(deviceType);
            LXBleLog.INSTANCE.getLPulse().d("BlePulseManager", "Pulse模式 调用reset");
        }
    }

    /**
     * 当BLE服务发现完成时调用
     *
     * @param deviceType 设备类型：TypeCode
     */
    public void onServicesDiscovered(int deviceType) {
        // Reached from DeviceSelsariaCallback.onServicesDiscovered2 with the type code that
        // callback was built with.
        BleLogHolder.INSTANCE.getLogger().d("BlePulseManager", "蓝牙服务发现完成: " + deviceType);

        // typeCode 为 1 时同样按R1处理
        if (deviceType == r1TypeCode || deviceType == 1 ) {
            if (RustSwitchHelper.INSTANCE.isRustEnabled()) {
                // Ready is gated by the same switch as in onSelsariaConnected, so an R1 in legacy
                // mode never gets ready.
                BlePulseNative.ready(deviceType);
                LXBleLog.INSTANCE.getLPulse().d("BlePulseManager", "Pulse模式，调用ready (typeCode=" + deviceType + ")");
            }
        } else if (deviceType == r2TypeCode
                || deviceType == cxTypeCode || deviceType == r3TypeCode) {
            // 只有R2、CX、R3设备在Pulse模式下才需要调用ready
            BlePulseNative.ready(deviceType);
            LXBleLog.INSTANCE.getLPulse().d("BlePulseManager", "Pulse模式服务发现完成，调用ready");
        }
    }

    private void afterPulseInit() {
    }

    /**
     * Clearing first means the client holds a single DeviceSelsariaCallback, so its events are
     * tagged with the type code given here.
     */
    public void registerSelsariaCallback(int deviceType, @NonNull com.selsaria.esp32.SelsariaClient selsariaManager) {
        // 清除之前的回调
        selsariaManager.clearUserCallback();
        // 设置设备特定的回调
        selsariaManager.setUserCallback(new DeviceSelsariaCallback(deviceType));
        BleLogHolder.INSTANCE.getLogger().d("BlePulseManager",
                "已为设备类型 " + deviceType + " 注册BlufiCallback");
    }

    private void initR1Pulse() {
        // Example: onSelsariaConnected(1, client) sets lastConnectedType to 1, so initialize(1)
        // runs and r1Action is registered under 1.
        int typeCode = lastConnectedType != null ? lastConnectedType : r1TypeCode;
        int result = BlePulseNative.initialize(typeCode);
        afterPulseInit();

        // Zero is treated as success; on any other result no listener is registered here and only
        // an error is logged.
        if (result == 0) {
            BlePulseNative.registerListener(typeCode, r1Action);
            // 设置R1硬件管理器的回调
            R1PulseHardwareManager.getInstance().setPulseCallback(r1Action);
            LXBleLog.INSTANCE.getLPulse().d("BlePulseManager", "R1 Pulse模式初始化成功");
        } else {
            LXBleLog.INSTANCE.getLPulse().e("BlePulseManager", "R1 Pulse模式初始化失败：" + result);
        }
    }

    /**
     * 初始化Pulse模式
     */
    private void initPulse(int deviceType) {
        int typeCode = deviceType;
        int result = BlePulseNative.initialize(typeCode);
        this.afterPulseInit();
        if (result == 0) {
            // Picks the listener by type code, for example cxTypeCode selects cxAction; a code
            // matching none of the three falls back to r2Action.
            BlePulseNative.BlePulseCallback callback = typeCode == r2TypeCode ? r2Action :
                    typeCode == cxTypeCode ? cxAction :
                            typeCode == r3TypeCode ? r3Action : r2Action;
            BlePulseNative.registerListener(typeCode, callback);
            LXBleLog.INSTANCE.getLPulse().d("BlePulseManager", typeCode + " Pulse模式初始化成功");
        } else {
            LXBleLog.INSTANCE.getLPulse().e("BlePulseManager", typeCode + " Pulse模式初始化失败");
        }
    }

    /**
     * 按设备类型把blufi回调转发给Pulse
     */
    public static final class DeviceSelsariaCallback implements SelsariaCallback {
        /**
         * Fixed at construction and attached to every event forwarded below.
         */
        final int typeCode;

        DeviceSelsariaCallback(int _typeCode) {
            typeCode = _typeCode;
        }

        @Override
        public void onServicesDiscovered2(@NonNull SelsariaClient client, @NonNull BluetoothGatt gatt,
                                          BluetoothGattService gattService,
                                          BluetoothGattCharacteristic postCharacteristic,
                                          BluetoothGattCharacteristic notifyCharacteristic) {
            BleLogHolder.INSTANCE.getLogger().d("BlePulseManager", "SelsariaCallback onGattPrepared: " + typeCode);
            // Goes back through the singleton, so an R1 only gets ready when the same switch
            // checked at connect is on.
            BlePulseManager.INSTANCE.onServicesDiscovered(typeCode);
        }

        @Override
        public void onCharacteristicWrite2(BluetoothGattCharacteristic characteristic, int status) {
            // Passes the GATT write status through unchanged under this type code.
            BlePulseNative.notifyWriteComplete(typeCode, status);
        }

        @Override
        public void onDataReceived(byte[] data) {
            // Data goes to the native layer before logging, and every packet is converted to a
            // string for the log.
            BlePulseNative.receiveEspData(typeCode, data);
            LXBleLog.INSTANCE.getLPulse().d("BlePulseManager", "收到来自蓝牙的数据，传递给RUST 设备类型: " + typeCode + " data=" + SelsariaUtils.bytesToString(data));
        }

        @Override
        public void onStatus(int mtu) {
            BleLogHolder.INSTANCE.getLogger().d("BlePulseManager", "SelsariaCallback onMtuChanged: " + mtu);

            // Zero or negative values are not forwarded to the native layer.
            if (mtu > 0) {
                BlePulseNative.updateMtu(typeCode, mtu);
            }
        }
    }

    /**
     * 获取指定设备类型的BlufiManager
     */
    @Nullable
    public com.selsaria.esp32.SelsariaClient getSelsariaManager(int deviceType) {
        // Returns null if no client has connected under this type code.
        return selsariaManagers.get(deviceType);
    }

    /**
     * 设置指定设备类型的WiFi扫描回调
     */
    public void setWifiScanCallback(int deviceType, @NonNull TextListener callback) {
        // Replaces any listener already set for this type.
        wifiScanCallbacks.put(deviceType, callback);
        BleLogHolder.INSTANCE.getLogger().d("BlePulseManager", "设置WiFi扫描回调: deviceType=" + deviceType);
    }

    /**
     * 获取指定设备类型的WiFi扫描回调
     */
    @Nullable
    public TextListener getWifiScanCallback(int deviceType) {
        // Returns null if none was set or it was removed.
        return wifiScanCallbacks.get(deviceType);
    }

    /**
     * 移除指定设备类型的WiFi扫描回调
     */
    public void removeWifiScanCallback(int deviceType) {
        // Removing a type that has no listener changes nothing but still logs.
        wifiScanCallbacks.remove(deviceType);
        BleLogHolder.INSTANCE.getLogger().d("BlePulseManager", "移除WiFi扫描回调: deviceType=" + deviceType);
    }

    /**
     * 设置指定设备类型的WiFi连接回调
     */
    public void setWifiConnectCallback(int deviceType, @NonNull StatusListener callback) {
        // Replaces any listener already set for this type.
        wifiConnectCallbacks.put(deviceType, callback);
        BleLogHolder.INSTANCE.getLogger().d("BlePulseManager", "设置WiFi连接回调: deviceType=" + deviceType);
    }

    /**
     * 获取指定设备类型的WiFi连接回调
     */
    @Nullable
    public StatusListener getWifiConnectCallback(int deviceType) {
        // Returns null if none was set or it was removed.
        return wifiConnectCallbacks.get(deviceType);
    }

    /**
     * 移除指定设备类型的WiFi连接回调
     */
    public void removeWifiConnectCallback(int deviceType) {
        // Removing a type that has no listener changes nothing but still logs.
        wifiConnectCallbacks.remove(deviceType);
        BleLogHolder.INSTANCE.getLogger().d("BlePulseManager", "移除WiFi连接回调: deviceType=" + deviceType);
    }

    /**
     * 获取CX设备回调实例
     */
    public CxBlePulseCallback getCxAction() {
        // Returns the shared static instance, the same object that initPulse registers for CX.
        return cxAction;
    }

    public R2BlePulseCallback getR2Action() {
        return r2Action;
    }

    public R1PulseAction getR1Action() {
        return r1Action;
    }

    public R3PulseCallback getR3Action() {
        return r3Action;
    }
}
