/*
 * Provides one shared, lazily created manager that relays page commands to a BLE device through a
 * native Pulse channel. Callers get it from getInstance, which goes through Companion to a Kotlin
 * Lazy whose InstanceFactory builds the object on first access. onResult and onResultWithValue
 * both go through sendCommand, which always targets DeviceType.CX: it checks readiness, logs,
 * passes the request to BlePulseNative, then reports success. onInfoReceived sends incoming byte
 * payloads through BleCommandValidator and calls clearThread when a send fails.
 */
package com.syronix.airclass.deviceconfig.ble_conn;

import com.baidu.homework.common.ui.widget.HybridWebView;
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
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * CX设备专用硬件管理器（Pulse模式）
 */
public final class PulseHardwareManager extends AbsHardwareManager implements ResultCallback, BlePulseService {
    /**
     * Hook given to every PatchProxy.proxy call in this class; when the proxy result reports
     * isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Companion：单例管理
     */
    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {}

        /**
         * Unless a patch answers, returns the value of lazyInstance, so every caller gets the same
         * object, built on the first call.
         */
        public final PulseHardwareManager getInstance() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17563, new Class[0], PulseHardwareManager.class);
            return proxy.isSupported ? (PulseHardwareManager) proxy.result : (PulseHardwareManager) PulseHardwareManager.getLazyInstance().getValue();
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);

    /**
     * Static shortcut so callers need not go through the Companion field.
     */
    public static PulseHardwareManager getInstance() {
        return Companion.getInstance();
    }

    /**
     * LazyKt.lazy without a mode uses synchronized initialization, so InstanceFactory runs at most
     * once even when first calls race.
     */
    private static final Lazy<PulseHardwareManager> lazyInstance = LazyKt.lazy((Function0) InstanceFactory.INSTANCE);

    /**
     * Only logs here; shared state comes from AbsHardwareManager.
     */
    public PulseHardwareManager() {
        LXBleLog.INSTANCE.getLPulse().d("AbsHardwareManager", "CX设备固定使用Pulse模式");
    }

    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }

    /**
     * super(0) gives the lambda arity zero, matching Function0, which lazy needs for its
     * initializer.
     */
    public static final class InstanceFactory extends Lambda  implements Function0 {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final InstanceFactory INSTANCE = new InstanceFactory();

        InstanceFactory() {
            super(0);
        }

        public final PulseHardwareManager createInstance() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17564, new Class[0], PulseHardwareManager.class);
            return proxy.isSupported ? (PulseHardwareManager) proxy.result : new PulseHardwareManager();
        }

        /**
         * Lazy calls invoke, which defers to createInstance.
         */
        @Override
        public Object invoke() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17565, new Class[0], Object.class);
            return proxy.isSupported ? proxy.result : createInstance();
        }
    }

    @Override
    public void writeData(int type, int opcode, HybridWebView.AdInfo callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Integer(opcode), callback}, this, changeQuickRedirect, false, 17562, new Class[]{Integer.TYPE, Integer.TYPE, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Kotlin interface default methods are reached from Java through the DefaultImpls class,
        // passing this as the receiver.
        BlePulseService.DefaultImpls.writeData(this, type, opcode, callback);
    }

    @Override
    public void onInfoReceived(SelsaRiaInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 17557, new Class[]{SelsaRiaInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Throws on a null info before any work, naming the parameter "t".
        Intrinsics.checkNotNullParameter(info, "t");
        DeviceType deviceType = info.getDeviceType();
        // A payload without a device type is treated as CX.
        if (deviceType == null) {
            deviceType = DeviceType.CX;
        }
        BleCommandValidator commandValidator = BleCommandValidator.instance;
        byte[] byteArray = info.getByteArray();
        // A null payload is dropped quietly, with no log and no send.
        if (byteArray == null) {
            return;
        }
        // On a failed send the payload is not retried; the error is logged and clearThread is
        // called.
        if (!commandValidator.sendData(deviceType, byteArray)) {
            BleLogHolder.INSTANCE.getLogger().e("AbsHardwareManager", "写失败：sendCodingData，断开状态 " + deviceType);
            clearThread();
        }
    }

    @Override
    public void onResult(String action, HybridWebView.AdInfo callback) {
        if (PatchProxy.proxy(new Object[]{action, callback}, this, changeQuickRedirect, false, 17558, new Class[]{String.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(action, "actionName");
        // Only the log label depends on action: "ble_start" gives 开始 (start), and any other
        // action, even an unknown one, gives 停止 (stop). The action itself is sent unchanged with
        // empty JSON params "{}".
        sendCommand(action, "{}", callback, "CXPulse模式发送" + (Intrinsics.areEqual("ble_start", action) ? "开始" : "停止") + "指令");
    }

    @Override
    public void onResultWithValue(String action, String value, HybridWebView.AdInfo callback) {
        if (PatchProxy.proxy(new Object[]{action, value, callback}, this, changeQuickRedirect, false, 17559, new Class[]{String.class, String.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(action, "commandType");
        Intrinsics.checkNotNullParameter(value, "cmd");
        // value is sent as the command params, with action as the command type.
        sendCommand(action, value, callback, "Pulse模式发送功能开关指令: " + value);
    }

    /**
     * Returns false and skips the send when checkDeviceReady rejects; neither caller uses the
     * return value.
     */
    private final boolean sendCommand(String commandType, String cmd, HybridWebView.AdInfo callback, String logMessage) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{commandType, cmd, callback, logMessage}, this, changeQuickRedirect, false, 17560, new Class[]{String.class, String.class, HybridWebView.AdInfo.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!checkDeviceReady(DeviceType.CX, callback)) {
            LXBleLog.INSTANCE.getLPulse().w("AbsHardwareManager", "preCheck失败，跳过执行命令: " + commandType);
            return false;
        }
        LXBleLog.INSTANCE.getLPulse().d("AbsHardwareManager", logMessage + " | command=" + commandType + " | params=" + cmd);
        BlePulseNative.sendRequest(DeviceType.CX.getTypeCode(), commandType, cmd);
        // respondSuccess runs as soon as sendRequest returns; no device reply is awaited here.
        respondSuccess(callback);
        return true;
    }
}
