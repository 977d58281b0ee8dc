/*
 * Sends R2 device commands in Pulse mode. Each public send method packs its arguments into a JSON
 * params string and passes it to sendCommand with a fixed xbr2_ command name. sendCommand checks
 * readiness through the inherited checkDeviceReady, registers the caller's AdInfo under the
 * command name with the R2 callback from BlePulseManager, logs the command, and hands the request
 * to BlePulseNative. Byte arrays delivered to onInfoReceived are written to the device through
 * BleCommandValidator, and a failed write calls clearThread. A single instance is built lazily by
 * PulseManagerSupplier and reached through getInstance.
 */
package com.syronix.airclass.deviceconfig.ble_conn;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.util.GsonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.deviceconfig.ble_conn.action.r2.R2BlePulseCallback;
import com.syronix.airclass.deviceconfig.ble_conn.common.BleLogHolder;
import com.syronix.airclass.deviceconfig.ble_conn.model.SelsaRiaInfo;
import com.syronix.airclass.deviceconfig.ble_conn.model.DeviceType;
import com.syronix.airclass.deviceconfig.ble_conn.model.RoleInfo;
import com.dradenor.device.ble.BlePulseNative;
import com.dradenor.device.ble.service.qy.util.Ext;
import com.dradenor.device.ble.service.qy.util.LXBleLog;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * R2 设备的 Pulse 模式硬件管理器
 */
public final class PulseHardwareManager2 extends AbsHardwareManager implements BlePulseService {
    /**
     * Patch hook read by every PatchProxy.proxy call in this class; when a patch is loaded, the
     * proxied method can return the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Companion Companion = new Companion(null);

    /**
     * Static entry point that defers to the companion, which reads the lazily created instance.
     */
    public static PulseHardwareManager2 getInstance() {
        return Companion.getInstance();
    }

    /**
     * Kotlin lazy in its default synchronized mode, so PulseManagerSupplier runs once and every
     * later getValue returns the same manager.
     */
    private static final Lazy<PulseHardwareManager2> lazyInstance = LazyKt.lazy((Function0) PulseManagerSupplier.INSTANCE);

    /**
     * Public constructor, which PulseManagerSupplier calls; each call logs that R2 always uses
     * Pulse mode.
     */
    public PulseHardwareManager2() {
        LXBleLog.INSTANCE.getLPulse().d("AbsHardwareManager", "R2设备固定使用Pulse模式");
    }

    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }

    @Override
    public void writeData(int index, int size, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(index), Integer.valueOf(size), adInfo}, this, changeQuickRedirect,
                false, 17629, new Class[]{int.class, int.class, HybridWebView.AdInfo.class}, void.class).isSupported) {
            return;
        }
        // Delegates to the default implementation in the BlePulseService interface, passing this
        // manager as the receiver.
        BlePulseService.DefaultImpls.writeData(this, index, size, adInfo);
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public final PulseHardwareManager2 getInstance() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17630,
                    new Class[0], PulseHardwareManager2.class);
            if (result.isSupported) {
                return (PulseHardwareManager2) result.result;
            }
            // The first call here makes the lazy holder run PulseManagerSupplier.invoke to build
            // the instance.
            return (PulseHardwareManager2) PulseHardwareManager2.getLazyInstance().getValue();
        }

        /**
         * Constructor that takes a DefaultConstructorMarker and is used to create the static
         * Companion field; it only forwards to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private final R2BlePulseCallback getR2Callback() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17611, new Class[0],
                R2BlePulseCallback.class);
        if (result.isSupported) {
            return (R2BlePulseCallback) result.result;
        }
        // The callback is fetched from BlePulseManager on every call instead of being cached, so
        // it reflects whatever R2 action BlePulseManager holds at that moment. sendCommand treats
        // a null result as having no callback to register.
        return BlePulseManager.INSTANCE.getR2Action();
    }

    @Override
    public void onInfoReceived(SelsaRiaInfo selsaRiaInfo) {
        if (PatchProxy.proxy(new Object[]{selsaRiaInfo}, this, changeQuickRedirect, false, 17612,
                new Class[]{SelsaRiaInfo.class}, void.class).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(selsaRiaInfo, "t");
        // When the device type is missing it falls back to R2, so info without a type is still
        // written to the R2 connection.
        DeviceType deviceType = selsaRiaInfo.getDeviceType();
        if (deviceType == null) {
            deviceType = DeviceType.R2;
        }
        BleCommandValidator validator = BleCommandValidator.instance;
        byte[] byteArray = selsaRiaInfo.getByteArray();
        // Info without bytes is dropped silently, with no write, no log and no clearThread.
        if (byteArray == null) {
            return;
        }
        // sendData returns false when the device has no connected entry. That case is logged as a
        // write failure in the disconnected state, and the inherited clearThread is called.
        if (!validator.sendData(deviceType, byteArray)) {
            BleLogHolder.INSTANCE.getLogger().e("AbsHardwareManager", "写失败：sendCodingData，断开状态 ");
            clearThread();
        }
    }

    public final void sendStartCommand(HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{adInfo}, this, changeQuickRedirect, false, 17613,
                new Class[]{HybridWebView.AdInfo.class}, void.class).isSupported) {
            return;
        }
        // Start, stop, electric and MAC queries take no arguments, so they send the literal empty
        // JSON object as params.
        sendCommand("xbr2_start", "{}", adInfo, "R2 Pulse模式发送开始指令");
    }

    public final void sendStopCommand(HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{adInfo}, this, changeQuickRedirect, false, 17614,
                new Class[]{HybridWebView.AdInfo.class}, void.class).isSupported) {
            return;
        }
        sendCommand("xbr2_stop", "{}", adInfo, "R2 Pulse模式发送停止指令");
    }

    public final void sendScreenEvent(int type, int on, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type), Integer.valueOf(on), adInfo}, this, changeQuickRedirect,
                false, 17615, new Class[]{int.class, int.class, HybridWebView.AdInfo.class}, void.class).isSupported) {
            return;
        }
        // Each pair becomes one key in the params; for example, type 1 and on 0 give the keys
        // type=1 and on=0. The same string is appended to the log description.
        String json = Ext.INSTANCE.process2Json(TuplesKt.to("type", Integer.valueOf(type)), TuplesKt.to("on", Integer.valueOf(on)));
        sendCommand("xbr2_screenEvent", json, adInfo, "R2 Pulse模式发送屏幕事件指令: " + json);
    }

    public final void sendScreenShow(String fileId, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{fileId, adInfo}, this, changeQuickRedirect, false, 17616,
                new Class[]{String.class, HybridWebView.AdInfo.class}, void.class).isSupported) {
            return;
        }
        // A null fileId throws from Intrinsics before any JSON is built or any command is sent.
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        String json = Ext.INSTANCE.process2Json(TuplesKt.to("fileId", fileId));
        sendCommand("xbr2_screenShow", json, adInfo, "R2 Pulse模式发送屏幕显示指令: " + json);
    }

    public final void sendUnlockAbility(int category, int ability, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(category), Integer.valueOf(ability), adInfo}, this, changeQuickRedirect,
                false, 17617, new Class[]{int.class, int.class, HybridWebView.AdInfo.class}, void.class).isSupported) {
            return;
        }
        String json = Ext.INSTANCE.process2Json(TuplesKt.to("category", Integer.valueOf(category)), TuplesKt.to("ability", Integer.valueOf(ability)));
        sendCommand("xbr2_unlockAbility", json, adInfo, "R2 Pulse模式发送能力解锁指令: " + json);
    }

    public final void sendVibration(int intensity, int duration, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(intensity), Integer.valueOf(duration), adInfo}, this, changeQuickRedirect,
                false, 17618, new Class[]{int.class, int.class, HybridWebView.AdInfo.class}, void.class).isSupported) {
            return;
        }
        String json = Ext.INSTANCE.process2Json(TuplesKt.to("intensity", Integer.valueOf(intensity)), TuplesKt.to("duration", Integer.valueOf(duration)));
        sendCommand("xbr2_vibration", json, adInfo, "R2 Pulse模式发送震动指令: " + json);
    }

    public final void sendRoleConfig(Integer role, Integer exterior, Integer decoration, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{role, exterior, decoration, adInfo}, this, changeQuickRedirect, false, 17619,
                new Class[]{Integer.class, Integer.class, Integer.class, HybridWebView.AdInfo.class},
                void.class).isSupported) {
            return;
        }
        // A null role, exterior or decoration is sent as an empty-string value rather than being
        // left out, so all three keys always reach process2Json.
        String json = Ext.INSTANCE.process2Json(TuplesKt.to("role", role != null ? role : ""), TuplesKt.to("exterior", exterior != null ? exterior : ""), TuplesKt.to("decoration", decoration != null ? decoration : ""));
        sendCommand("xbr2_roleConfig", json, adInfo, "R2 Pulse模式发送智能体设定指令: " + json);
    }

    public final void sendSwitch(int type, int on, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type), Integer.valueOf(on), adInfo}, this, changeQuickRedirect,
                false, 17620, new Class[]{int.class, int.class, HybridWebView.AdInfo.class}, void.class).isSupported) {
            return;
        }
        String json = Ext.INSTANCE.process2Json(TuplesKt.to("type", Integer.valueOf(type)), TuplesKt.to("on", Integer.valueOf(on)));
        sendCommand("xbr2_switch", json, adInfo, "R2 Pulse模式发送功能开关指令: " + json);
    }

    public final void sendRoleSwitch(Integer role, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{role, adInfo}, this, changeQuickRedirect, false, 17621,
                new Class[]{Integer.class, HybridWebView.AdInfo.class}, void.class).isSupported) {
            return;
        }
        // As in sendRoleConfig, a null role is sent as an empty string rather than being left out.
        String json = Ext.INSTANCE.process2Json(TuplesKt.to("role", role != null ? role : ""));
        sendCommand("xbr2_roleSwitch", json, adInfo, "R2 Pulse模式发送智能体切换指令: " + json);
    }

    public final void sendUnlockRole(List<Integer> roles, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{roles, adInfo}, this, changeQuickRedirect, false, 17622,
                new Class[]{List.class, HybridWebView.AdInfo.class}, void.class).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(roles, "roles");
        // Serializes the list wrapped in RoleInfo with the shared Gson instance instead of
        // process2Json. An empty list is not rejected, so it still produces a command.
        String json = GsonUtil.getGson().toJson(new RoleInfo(roles));
        // Asserts that Gson returned a non-null string before it is used as params.
        Intrinsics.checkNotNullExpressionValue(json, "params");
        sendCommand("xbr2_unlockRole", json, adInfo, "R2 Pulse模式发送解锁角色指令: " + json);
    }

    public final void sendElectricQuery(HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{adInfo}, this, changeQuickRedirect, false, 17623,
                new Class[]{HybridWebView.AdInfo.class}, void.class).isSupported) {
            return;
        }
        sendCommand("xbr2_electric", "{}", adInfo, "R2 Pulse模式发送电量查询指令");
    }

    public final void sendVersionQuery(int type, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type), adInfo}, this, changeQuickRedirect, false, 17624,
                new Class[]{int.class, HybridWebView.AdInfo.class}, void.class).isSupported) {
            return;
        }
        String json = Ext.INSTANCE.process2Json(TuplesKt.to("type", Integer.valueOf(type)));
        sendCommand("xbr2_version", json, adInfo, "R2 Pulse模式发送版本查询指令: " + json);
    }

    public final void sendDebugCommand(int func, String content, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(func), content, adInfo}, this, changeQuickRedirect, false,
                17625, new Class[]{int.class, String.class, HybridWebView.AdInfo.class}, void.class).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(content, "content");
        // Both func and the non-null content become keys in the params.
        String json = Ext.INSTANCE.process2Json(TuplesKt.to("func", Integer.valueOf(func)), TuplesKt.to("content", content));
        sendCommand("xbr2_debug", json, adInfo, "R2 Pulse模式发送调试指令: " + json);
    }

    public final void sendMacAddressQuery(HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{adInfo}, this, changeQuickRedirect, false, 17626,
                new Class[]{HybridWebView.AdInfo.class}, void.class).isSupported) {
            return;
        }
        sendCommand("xbr2_macAddress", "{}", adInfo, "R2 Pulse模式发送MAC地址查询指令");
    }

    /**
     * Returns true once the request has been handed to the native layer, and false only when
     * checkDeviceReady rejects R2; none of the public send methods use this return value.
     */
    private final boolean sendCommand(String command, String params, HybridWebView.AdInfo adInfo, String description) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{command, params, adInfo, description}, this,
                changeQuickRedirect, false, 17627,
                new Class[]{String.class, String.class, HybridWebView.AdInfo.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Readiness is checked for R2 with the caller's AdInfo before anything else, so a rejected
        // command neither registers a callback nor reaches BlePulseNative.
        if (!checkDeviceReady(DeviceType.R2, adInfo)) {
            LXBleLog.INSTANCE.getLPulse().w("AbsHardwareManager", "preCheck失败，跳过执行命令: " + command);
            return false;
        }
        // Callbacks are only registered when an AdInfo is supplied; with a null AdInfo the command
        // is still sent, but no reply handler is tied to it.
        if (adInfo != null) {
            // 按命令登记回调，等待设备响应
            R2BlePulseCallback callback = getR2Callback();
            if (callback != null) {
                callback.registerCallback(command, adInfo);
            }
        }
        LXBleLog.INSTANCE.getLPulse().d("AbsHardwareManager", description + " | command=" + command + " | params=" + params);
        // The request is addressed by R2's type code, with the command name and the JSON params.
        // Registration happens before this call, so the callback is already in place when the
        // request goes out.
        BlePulseNative.sendRequest(DeviceType.R2.getTypeCode(), command, params);
        return true;
    }
}
