/*
 * Sends R1 device commands along one of two paths, chosen on each call by isPulseMode. In Pulse
 * mode most command methods turn their arguments into JSON, hand it to BlePulseNative.sendRequest
 * under an xbr1_ method name and answer the caller's AdInfo with success at once. enterDebugMode
 * and switchEnv have no Pulse equivalent: they answer -1 and return false. On the byte path each
 * method picks a numeric command code and a small Function1 request object. sendCommand then
 * checks that the device is ready, takes the SelsariaCommandBuilder from
 * MultiDeviceConnectionManager, lets the request build the bytes and writes them with writeData2.
 * A shared instance is created lazily through HardwareManagerFactory and reached with getInstance.
 */
package com.syronix.airclass.deviceconfig.ble_conn;

import android.util.Base64;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.deviceconfig.ble.SelsariaCallback;
import com.syronix.airclass.deviceconfig.ble.selsaria.SelsariaCommandBuilder;
import com.syronix.airclass.deviceconfig.ble_conn.common.BleLogHolder;
import com.syronix.airclass.deviceconfig.ble_conn.model.SelsaRiaInfo;
import com.syronix.airclass.deviceconfig.ble_conn.model.DeviceConnectionInfo;
import com.syronix.airclass.deviceconfig.ble_conn.model.DeviceType;
import com.dradenor.device.ble.BlePulseNative;
import com.dradenor.device.ble.service.qy.model.BleResponse;
import com.dradenor.device.ble.service.qy.util.Ext;
import com.dradenor.device.ble.service.qy.util.LXBleLog;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * R1硬件管理器：Pulse 模式下经 BlePulseNative 发送指令，否则经蓝牙连接写入指令数据
 */
public final class R1PulseHardwareManager extends AbsHardwareManager {
    /**
     * Patch hook read at the top of most methods; whenever PatchProxy reports isSupported, its
     * result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stateless accessor object; its getInstance reads lazyInstance.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Static shortcut to Companion.getInstance, so Java callers need not go through Companion.
     */
    public static R1PulseHardwareManager getInstance() {
        return Companion.getInstance();
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        /**
         * Public constructor taking a DefaultConstructorMarker. It only delegates to the private
         * one, and the static Companion field is built through it with null.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final R1PulseHardwareManager getInstance() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17584, new Class[0], R1PulseHardwareManager.class);
            // Reading the Lazy's value runs HardwareManagerFactory on the first call and returns
            // the same stored manager afterwards.
            return proxy.isSupported ? (R1PulseHardwareManager) proxy.result : (R1PulseHardwareManager) R1PulseHardwareManager.getLazyInstance().getValue();
        }
    }

    /**
     * LazyKt.lazy without a mode initialises under synchronization, so concurrent first reads
     * still end up with one manager.
     */
    private static final Lazy<R1PulseHardwareManager> lazyInstance = LazyKt.lazy(HardwareManagerFactory.INSTANCE);
    /**
     * Latest callback given to setPulseCallback; null until it is set, and replaced on each later
     * call.
     */
    private BlePulseNative.BlePulseCallback pulseCallback;

    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }

    // 是否走 Pulse（native）通道发送指令
    private final boolean isPulseMode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17566, new Class[0], Boolean.TYPE);
        // Evaluated again on every call, so a change in RustSwitchHelper's flag moves the very
        // next command to the other path.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : RustSwitchHelper.INSTANCE.isRustEnabled();
    }

    public final void setPulseCallback(BlePulseNative.BlePulseCallback blePulseCallback) {
        this.pulseCallback = blePulseCallback;
    }

    /**
     * Sends a and b as one command. In Pulse mode they go as the JSON keys a and b under
     * xbr1_writeMotor. Otherwise they go as code 65, with MotorBytesRequest building the bytes.
     */
    @Override
    public void writeData(int a, int b, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(a), new Integer(b), adInfo}, this, changeQuickRedirect, false, 17567, new Class[]{Integer.TYPE, Integer.TYPE, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isPulseMode()) {
            // TuplesKt.to pairs each key with its boxed value; the same JSON string is then sent
            // and logged.
            String json = Ext.INSTANCE.process2Json(TuplesKt.to("a", Integer.valueOf(a)), TuplesKt.to("b", Integer.valueOf(b)));
            BlePulseNative.sendRequest(DeviceType.R1.getTypeCode(), "xbr1_writeMotor", json);
            LXBleLog.INSTANCE.getLPulse().d("AbsHardwareManager", "R1 Pulse模式发送电机控制: " + json);
            // adInfo is answered right after sendRequest returns, and the method ends without
            // touching the byte path.
            respondSuccess(adInfo);
            return;
        }
        // This void method does not use the boolean that sendCommand returns.
        sendCommand(DeviceType.R1, 65, new MotorBytesRequest(a, b), adInfo);
    }

    /**
     * Passes bytes carried by a SelsaRiaInfo to the device through BleCommandValidator.
     */
    @Override
    public void onInfoReceived(SelsaRiaInfo selsaRiaInfo) {
        if (PatchProxy.proxy(new Object[]{selsaRiaInfo}, this, changeQuickRedirect, false, 17568, new Class[]{SelsaRiaInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // t must be non-null; the check throws before any of its fields is read.
        Intrinsics.checkNotNullParameter(selsaRiaInfo, "t");
        DeviceType deviceType = selsaRiaInfo.getDeviceType();
        // Info that carries no device type is treated as coming from R1.
        if (deviceType == null) {
            deviceType = DeviceType.R1;
        }
        BleCommandValidator bleCommandValidator = BleCommandValidator.instance;
        byte[] byteArray = selsaRiaInfo.getByteArray();
        // A null byte array ends the call quietly, and a successful sendData also returns, so only
        // a failed write reaches the error path below.
        if (byteArray == null || bleCommandValidator.sendData(deviceType, byteArray)) {
            return;
        }
        BleLogHolder.INSTANCE.getLogger().e("AbsHardwareManager", "写失败：sendCodingData，断开状态 ");
        // clearThread runs only after a failed write, never when the bytes are null.
        clearThread();
    }

    /**
     * Resets the R1. Pulse mode sends xbr1_reset with an empty JSON object. Otherwise the SelsaRia
     * callback is cleared first, and code 64 goes out with ResetBytesRequest.
     */
    public void reset(HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{adInfo}, this, changeQuickRedirect, false, 17569, new Class[]{HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isPulseMode()) {
            BlePulseNative.sendRequest(DeviceType.R1.getTypeCode(), "xbr1_reset", "{}");
            LXBleLog.INSTANCE.getLPulse().d("AbsHardwareManager", "R1 Pulse模式发送重置指令");
            respondSuccess(adInfo);
            return;
        }
        // Clearing happens before sendCommand's ready check, so it runs even when the write is
        // later skipped.
        getSelsaRiaCallback().clear();
        sendCommand(DeviceType.R1, 64, ResetBytesRequest.INSTANCE, adInfo);
    }

    /**
     * Pulse mode sends xbr1_unlockAIMode with an empty JSON object; otherwise code 72 goes out
     * with UnlockAiBytesRequest's bytes.
     */
    public void unlockAIMode(HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{adInfo}, this, changeQuickRedirect, false, 17570, new Class[]{HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isPulseMode()) {
            BlePulseNative.sendRequest(DeviceType.R1.getTypeCode(), "xbr1_unlockAIMode", "{}");
            LXBleLog.INSTANCE.getLPulse().d("AbsHardwareManager", "R1 Pulse模式发送AI解锁指令");
            respondSuccess(adInfo);
            return;
        }
        sendCommand(DeviceType.R1, 72, UnlockAiBytesRequest.INSTANCE, adInfo);
    }

    /**
     * Pulse mode sends xbr1_start with an empty JSON object; otherwise code 73 goes out with
     * StartBytesRequest's bytes.
     */
    public void start(HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{adInfo}, this, changeQuickRedirect, false, 17571, new Class[]{HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isPulseMode()) {
            BlePulseNative.sendRequest(DeviceType.R1.getTypeCode(), "xbr1_start", "{}");
            LXBleLog.INSTANCE.getLPulse().d("AbsHardwareManager", "R1 Pulse模式发送开始指令");
            respondSuccess(adInfo);
            return;
        }
        sendCommand(DeviceType.R1, 73, StartBytesRequest.INSTANCE, adInfo);
    }

    /**
     * role reaches the device either as the JSON key role under xbr1_openAIChat or, on the byte
     * path, through AiChatBytesRequest with code 66. A new request object is made per call because
     * it holds the role.
     */
    public void openAIChat(HybridWebView.AdInfo adInfo, int role) {
        if (PatchProxy.proxy(new Object[]{adInfo, new Integer(role)}, this, changeQuickRedirect, false, 17572, new Class[]{HybridWebView.AdInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isPulseMode()) {
            String json = Ext.INSTANCE.process2Json(TuplesKt.to("role", Integer.valueOf(role)));
            BlePulseNative.sendRequest(DeviceType.R1.getTypeCode(), "xbr1_openAIChat", json);
            LXBleLog.INSTANCE.getLPulse().d("AbsHardwareManager", "R1 Pulse模式发送AI聊天指令: " + json);
            respondSuccess(adInfo);
            return;
        }
        sendCommand(DeviceType.R1, 66, new AiChatBytesRequest(role), adInfo);
    }

    public void speak(String timbre, String text, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{timbre, text, adInfo}, this, changeQuickRedirect, false, 17573, new Class[]{String.class, String.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both strings are checked before the mode is chosen, so a null fails on either path.
        Intrinsics.checkNotNullParameter(timbre, "timbre");
        Intrinsics.checkNotNullParameter(text, "text");
        if (isPulseMode()) {
            // The keys are timbre then text. The byte path keeps the same order in
            // SpeakBytesRequest's constructor and sends it with code 67.
            String json = Ext.INSTANCE.process2Json(TuplesKt.to("timbre", timbre), TuplesKt.to("text", text));
            BlePulseNative.sendRequest(DeviceType.R1.getTypeCode(), "xbr1_speak", json);
            LXBleLog.INSTANCE.getLPulse().d("AbsHardwareManager", "R1 Pulse模式发送TTS指令: " + json);
            respondSuccess(adInfo);
            return;
        }
        sendCommand(DeviceType.R1, 67, new SpeakBytesRequest(timbre, text), adInfo);
    }

    /**
     * Pulse mode sends xbr1_screenReset with an empty JSON object; otherwise code 68 goes out with
     * FetchBytesRequest's bytes.
     */
    public void screenReset(HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{adInfo}, this, changeQuickRedirect, false, 17574, new Class[]{HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isPulseMode()) {
            BlePulseNative.sendRequest(DeviceType.R1.getTypeCode(), "xbr1_screenReset", "{}");
            LXBleLog.INSTANCE.getLPulse().d("AbsHardwareManager", "R1 Pulse模式发送屏幕重置指令");
            respondSuccess(adInfo);
            return;
        }
        sendCommand(DeviceType.R1, 68, FetchBytesRequest.INSTANCE, adInfo);
    }

    /**
     * The third value is called status here and in the JSON. On the byte path it becomes
     * DotBytesRequest's third argument, sent with code 69.
     */
    public void screenDot(int x, int y, int status, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y), new Integer(status), adInfo}, this, changeQuickRedirect, false, 17575, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isPulseMode()) {
            String json = Ext.INSTANCE.process2Json(TuplesKt.to("x", Integer.valueOf(x)), TuplesKt.to("y", Integer.valueOf(y)), TuplesKt.to("status", Integer.valueOf(status)));
            BlePulseNative.sendRequest(DeviceType.R1.getTypeCode(), "xbr1_screenDot", json);
            LXBleLog.INSTANCE.getLPulse().d("AbsHardwareManager", "R1 Pulse模式发送单点控制指令: " + json);
            respondSuccess(adInfo);
            return;
        }
        sendCommand(DeviceType.R1, 69, new DotBytesRequest(x, y, status), adInfo);
    }

    public void screenText(String text, int bright, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{text, new Integer(bright), adInfo}, this, changeQuickRedirect, false, 17576, new Class[]{String.class, Integer.TYPE, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // text must be non-null on both paths; bright is passed through as given.
        Intrinsics.checkNotNullParameter(text, "text");
        if (isPulseMode()) {
            String json = Ext.INSTANCE.process2Json(TuplesKt.to("text", text), TuplesKt.to("bright", Integer.valueOf(bright)));
            BlePulseNative.sendRequest(DeviceType.R1.getTypeCode(), "xbr1_screenText", json);
            LXBleLog.INSTANCE.getLPulse().d("AbsHardwareManager", "R1 Pulse模式发送文本显示指令: " + json);
            respondSuccess(adInfo);
            return;
        }
        // The constructor takes bright first and text second, the reverse of this method's
        // parameter order; the command code is 70.
        sendCommand(DeviceType.R1, 70, new ScreenTextBytesRequest(bright, text), adInfo);
    }

    /**
     * Returns whether the debug command was handed to writeData2. Pulse mode has no equivalent: it
     * logs a warning, answers adInfo with -1 when one is given, and returns false.
     */
    public final boolean enterDebugMode(HybridWebView.AdInfo adInfo) {
        boolean sendCommand;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{adInfo}, this, changeQuickRedirect, false, 17577, new Class[]{HybridWebView.AdInfo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (isPulseMode()) {
            LXBleLog.INSTANCE.getLPulse().w("AbsHardwareManager", "R1 Pulse模式暂不支持debugMode");
            sendCommand = false;
            if (adInfo != null) {
                BleResponse.Companion.response(adInfo, -1);
            }
        } else {
            // Code 254 with DebugModeBytesRequest; true only when the device was ready and exposed
            // a SelsariaCommandBuilder.
            sendCommand = sendCommand(DeviceType.R1, 254, DebugModeBytesRequest.INSTANCE, adInfo);
        }
        return sendCommand;
    }

    /**
     * Works like enterDebugMode, but sends env through SwitchEnvBytesRequest with code 255. In
     * Pulse mode env is only logged, and false is returned after a -1 reply.
     */
    public final boolean switchEnv(String env, HybridWebView.AdInfo adInfo) {
        boolean sendCommand;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{env, adInfo}, this, changeQuickRedirect, false, 17579, new Class[]{String.class, HybridWebView.AdInfo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // env is checked before the mode is chosen, so a null throws even in Pulse mode.
        Intrinsics.checkNotNullParameter(env, "env");
        if (isPulseMode()) {
            LXBleLog.INSTANCE.getLPulse().w("AbsHardwareManager", "R1 Pulse模式暂不支持switchEnv: " + env);
            sendCommand = false;
            if (adInfo != null) {
                BleResponse.Companion.response(adInfo, -1);
            }
        } else {
            sendCommand = sendCommand(DeviceType.R1, 255, new SwitchEnvBytesRequest(env), adInfo);
        }
        return sendCommand;
    }

    /**
     * matrix is Base64 text. Pulse mode forwards it undecoded as "matrix". The byte path decodes it
     * first, so "AQID" becomes the bytes 1, 2, 3.
     */
    public void screenCustom(String matrix, int bright, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{matrix, new Integer(bright), adInfo}, this, changeQuickRedirect, false, 17581, new Class[]{String.class, Integer.TYPE, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The null check reports this parameter under the name text.
        Intrinsics.checkNotNullParameter(matrix, "text");
        if (isPulseMode()) {
            // Sends the JSON keys matrix and bright under xbr1_screenCustom, with matrix still in
            // its Base64 form.
            String json = Ext.INSTANCE.process2Json(TuplesKt.to("matrix", matrix), TuplesKt.to("bright", Integer.valueOf(bright)));
            BlePulseNative.sendRequest(DeviceType.R1.getTypeCode(), "xbr1_screenCustom", json);
            LXBleLog.INSTANCE.getLPulse().d("AbsHardwareManager", "R1 Pulse模式发送自定义矩阵指令: " + json);
            respondSuccess(adInfo);
            return;
        }
        // Decoding happens before sendCommand's ready check, so malformed Base64 makes
        // Base64.decode throw IllegalArgumentException even when no device is connected.
        byte[] matrixBytes = Base64.decode(matrix, 0);
        // Code 71; the decoded bytes travel with bright to ScreenCustomBytesRequest and from there
        // to buildDataRequest.
        sendCommand(DeviceType.R1, 71, new ScreenCustomBytesRequest(bright, matrixBytes), adInfo);
    }

    // 取设备连接上的指令构造器生成数据并写入；设备未就绪或无构造器时返回 false
    private final boolean sendCommand(DeviceType deviceType, int commandCode, Function1<? super SelsariaCommandBuilder, byte[]> function1, HybridWebView.AdInfo adInfo) {
        SelsariaCallback bleDevice;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{deviceType, new Integer(commandCode), function1, adInfo}, this, changeQuickRedirect, false, 17582, new Class[]{DeviceType.class, Integer.TYPE, Function1.class, HybridWebView.AdInfo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // checkDeviceReady runs first and receives adInfo. When it fails, no connection is looked
        // up and no bytes are built.
        if (!checkDeviceReady(deviceType, adInfo)) {
            return false;
        }
        // Looks up the connection registered for this device type; every caller in this class
        // passes R1.
        DeviceConnectionInfo deviceConnectionInfo = MultiDeviceConnectionManager.Companion.getInstance().getDeviceConnections().get(deviceType);
        if (deviceConnectionInfo != null) {
            bleDevice = deviceConnectionInfo.getSysWifiImpl();
        } else {
            bleDevice = null;
        }
        // Only a connection whose getSysWifiImpl() is a SelsariaCommandBuilder can build bytes. A
        // missing entry, a null device or any other BleDevice type ends in false.
        SelsariaCommandBuilder selsariaCommandBuilder = bleDevice instanceof SelsariaCommandBuilder ? (SelsariaCommandBuilder) bleDevice : null;
        if (selsariaCommandBuilder == null) {
            return false;
        }
        // The request function is invoked only here, after both checks pass. Its bytes and the
        // command code go to writeData2 together.
        writeData2(deviceType, commandCode, function1.invoke(selsariaCommandBuilder), adInfo);
        // true means the bytes were handed to writeData2, not that the device acknowledged them.
        return true;
    }
}
