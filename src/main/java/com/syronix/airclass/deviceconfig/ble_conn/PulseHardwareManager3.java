/*
 * Drives an R3 device in Pulse mode through one shared instance, which InstanceFactory creates
 * lazily on the first getInstance call. onResult and onResultWithValue both go through
 * sendCommand, which checks that the device is ready, logs, and sends with
 * BlePulseNative.sendRequest using the R3 type code. It then reports success on the AdInfo
 * channel. onInfoReceived writes raw encoded bytes through BleCommandValidator and calls
 * clearThread when that write fails. Every method first lets a Robust patch take over the call if
 * one is registered.
 */
package com.syronix.airclass.deviceconfig.ble_conn;

import com.baidu.homework.common.ui.widget.HybridWebView.AdInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.deviceconfig.ble_conn.common.BleLogHolder;
import com.syronix.airclass.deviceconfig.ble_conn.model.SelsaRiaInfo;
import com.syronix.airclass.deviceconfig.ble_conn.model.DeviceType;
import com.dradenor.device.ble.BlePulseNative;
import com.dradenor.device.ble.service.qy.util.LXBleLog;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * R3设备固定使用Pulse模式
 *
 * 指令通过 BlePulseNative.sendRequest 以 R3 设备类型下发。
 */
public final class PulseHardwareManager3 extends AbsHardwareManager implements ResultCallback, BlePulseService {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);

    public static PulseHardwareManager3 getInstance() {
        return Companion.getInstance();
    }

    /**
     * The initializer runs on the first getValue, so every later getInstance returns the same
     * manager.
     */
    private static final Lazy<Object> instanceLazy = LazyKt.lazy(InstanceFactory.INSTANCE);


    // 单例入口

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public PulseHardwareManager3 getInstance() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17639, new Class[0], PulseHardwareManager3.class);
            if (proxy.isSupported) {
                return (PulseHardwareManager3) proxy.result;
            }
            return (PulseHardwareManager3) PulseHardwareManager3.instanceLazy.getValue();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    // 初始化

    public PulseHardwareManager3() {
        LXBleLog.INSTANCE.getLPulse().d("AbsHardwareManager", "R3设备固定使用Pulse模式");
    }


    // 数据写入

    @Override
    public void writeData(int type, int value, AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type), Integer.valueOf(value), adInfo}, this, changeQuickRedirect, false, 17638, new Class[]{Integer.TYPE, Integer.TYPE, AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hands the work to the interface's default implementation, passing this manager as the
        // receiver.
        BlePulseService.DefaultImpls.writeData(this, type, value, adInfo);
    }

    /**
     * 接收编码数据，通过 BleCommandValidator.sendData 写入设备，写失败时清理线程。
     */
    @Override
    public void onInfoReceived(SelsaRiaInfo selsaRiaInfo) {
        if (PatchProxy.proxy(new Object[]{selsaRiaInfo}, this, changeQuickRedirect, false, 17633, new Class[]{SelsaRiaInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(selsaRiaInfo, "t");
        DeviceType deviceType = selsaRiaInfo.getDeviceType();
        // A missing device type falls back to R3, the only type this manager targets.
        if (deviceType == null)  deviceType = DeviceType.R3;

        BleCommandValidator validator = BleCommandValidator.instance;
        byte[] byteArray = selsaRiaInfo.getByteArray();
        // With no payload nothing is sent and clearThread is not called.
        if (byteArray == null) return;

        // A false return counts as a failed write and is logged as a disconnected state;
        // clearThread runs only in that case.
        if (!validator.sendData(deviceType, byteArray)) {
            BleLogHolder.INSTANCE.getLogger().e("AbsHardwareManager", "写失败：sendCodingData，断开状态 " + deviceType);
            clearThread();
        }
    }


    // Pulse模式命令执行 (onResultWithValue / onResult)
    /**
     * Pulse模式发送请求实现
     * 直接通过 [BlePulseNative.sendRequest] 下发到设备。
     *
     * @param commandType 指令类型（topic）
     * @param cmd  指令内容 JSON
     * @param adInfo      回调通道，将结果通知给调用方
     * @param tag         调用来源标识，仅用于日志
     */
    private boolean sendCommand(String commandType, String cmd,
                                AdInfo adInfo, String tag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{commandType, cmd, adInfo, tag}, this, changeQuickRedirect, false, 17634, new Class[]{String.class, String.class, AdInfo.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }

        // If the device isn't ready, nothing is sent, respondSuccess is skipped and false is
        // returned; adInfo is handed to the check as well.
        if (!checkDeviceReady(DeviceType.R3, adInfo)) {
            LXBleLog.INSTANCE.getLPulse().w("AbsHardwareManager", "preCheck失败，跳过执行命令: " + commandType);
            return false;
        }
        LXBleLog.INSTANCE.getLPulse().d("AbsHardwareManager", tag + " | command=" + commandType + " | params=" + cmd);
        // The type code is always R3's; commandType becomes the request topic and cmd its body.
        BlePulseNative.sendRequest(DeviceType.R3.getTypeCode(), commandType, cmd);
        // Success is reported as soon as the request is handed off, without waiting for any reply
        // from the device.
        respondSuccess(adInfo);
        return true;
    }

    /**
     * onResultWithValue（带命令参数）
     */
    @Override
    public void onResultWithValue(String commandType, String cmd, AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{commandType, cmd, adInfo}, this, changeQuickRedirect, false, 17636, new Class[]{String.class, String.class, AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(commandType, "commandType");
        Intrinsics.checkNotNullParameter(cmd, "cmd");

        // The tag already embeds cmd, so the log line for this call shows the JSON twice.
        sendCommand(commandType, cmd, adInfo, "R3 Pulse模式发送功能开关指令: " + cmd);
    }

    /**
     * onResult（无命令参数，仅动作名称，如 ble_start）
     */
    @Override
    public void onResult(String actionName, AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{actionName, adInfo}, this, changeQuickRedirect, false, 17637, new Class[]{String.class, AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(actionName, "actionName");

        // Only an exact ble_start is labelled as start; any other action name, such as ble_stop or
        // an unknown one, is logged as a stop.
        String tag = "R3 Pulse模式发送" + (Intrinsics.areEqual("ble_start", actionName) ? "开始" : "停止") + "指令";
        // Actions without parameters are sent with an empty JSON object as the body.
        sendCommand(actionName, "{}", adInfo, tag);
    }
}
