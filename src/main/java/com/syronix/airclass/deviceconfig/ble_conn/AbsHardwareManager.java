/*
 * Abstract base for a BLE hardware manager that serves both BleOutService and BleService. Most
 * interface methods only consult the Robust patch hook and then defer to BleService.DefaultImpls
 * with this as receiver, so the actual behavior lives in those defaults and in subclasses.
 * writeData2 puts outgoing commands into a BleMessageQueue of SelsaRiaInfo, and the queue's write
 * callback hands each item to the subclass's onInfoReceived. checkDeviceReady gates on the
 * validator's error code and a support, permission and open-state check chain. clearThread stops
 * the queue's thread 500 ms later on the main thread. Responses use code 0 for success, 1204 for a
 * device that is not ready and 1301 for a failed enqueue.
 */
package com.syronix.airclass.deviceconfig.ble_conn;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.deviceconfig.ble_conn.common.BleLogHolder;
import com.syronix.airclass.deviceconfig.ble_conn.queue.BleMessageQueue;
import com.syronix.airclass.deviceconfig.ble_conn.model.SelsaRiaInfo;
import com.syronix.airclass.deviceconfig.ble_conn.model.DeviceType;
import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.device.ble.service.BleOutService;
import com.dradenor.device.ble.service.BleService;
import com.dradenor.device.ble.service.qy.model.BleResponse;
import com.dradenor.device.ble.service.qy.model.ConnectInfo;
import com.dradenor.device.ble.service.qy.rec.BleListener;
import com.dradenor.device.ble.service.qy.step.Chain;
import com.dradenor.device.ble.service.qy.step.OpenStateImplV2;
import com.dradenor.device.ble.service.qy.step.PermissionImpl;
import com.dradenor.device.ble.service.qy.step.SupportImpl;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbsHardwareManager implements BleOutService, BleService {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);
    // Raw subclass so that write(Object) overrides the queue's generic callback
    private final BleMessageQueue<SelsaRiaInfo> selsaRiaCallback = new BleMessageQueue() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Receives each item the queue delivers as Object and routes it to the typed overload
        // below.
        @Override 
        public void write(Object obj) {
            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 17556, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only SelsaRiaInfo items are expected in this queue. Anything else fails the cast.
            write((SelsaRiaInfo) obj);
        }

        // Qualified AbsHardwareManager.this targets the enclosing manager, not the anonymous
        // queue, so every delivered item ends in the subclass hook.
        public void write(SelsaRiaInfo selsaRiaInfo) {
            if (PatchProxy.proxy(new Object[]{selsaRiaInfo}, this, changeQuickRedirect, false, 17555, new Class[]{SelsaRiaInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null item throws here instead of reaching onInfoReceived.
            Intrinsics.checkNotNullParameter(selsaRiaInfo, "t");
            AbsHardwareManager.this.onInfoReceived(selsaRiaInfo);
        }
    };
    /**
     * Bound to the main looper, so tasks posted here run on the main thread whatever thread posts
     * them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Like the other BleService overrides below, this returns early when the patch hook handles
     * the call. Otherwise it passes this to the interface's default implementation, so a subclass
     * can override single methods and keep the defaults for the rest.
     */
    @Override
    public void connect(Application application, ConnectInfo connectInfo, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{application, connectInfo, adInfo}, this, changeQuickRedirect, false, 17544, new Class[]{Application.class, ConnectInfo.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        BleService.DefaultImpls.connect(this, application, connectInfo, adInfo);
    }

    @Override 
    public void connect(Application application, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{application, adInfo}, this, changeQuickRedirect, false, 17543, new Class[]{Application.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        BleService.DefaultImpls.connect(this, application, adInfo);
    }

    @Override 
    public void connectionState(Application application, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{application, adInfo}, this, changeQuickRedirect, false, 17545, new Class[]{Application.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        BleService.DefaultImpls.connectionState(this, application, adInfo);
    }

    @Override
    public void disconnect(HybridWebView.AdInfo adInfo, boolean notify) {
        // The boolean is boxed as a Byte of 1 or 0 only for the patch hook's argument array. The
        // default implementation receives the original boolean.
        if (PatchProxy.proxy(new Object[]{adInfo, new Byte(notify ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 17546, new Class[]{HybridWebView.AdInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BleService.DefaultImpls.disconnect(this, adInfo, notify);
    }

    @Override
    public void notify(boolean support) {
        if (PatchProxy.proxy(new Object[]{new Byte(support ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 17547, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BleService.DefaultImpls.notify(this, support);
    }

    @Override
    public void register(CacheHybridWebView cacheHybridWebView, boolean push) {
        if (PatchProxy.proxy(new Object[]{cacheHybridWebView, new Byte(push ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 17548, new Class[]{CacheHybridWebView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BleService.DefaultImpls.register(this, cacheHybridWebView, push);
    }

    @Override
    public void registerListener(BleListener bleListener) {
        if (PatchProxy.proxy(new Object[]{bleListener}, this, changeQuickRedirect, false, 17549, new Class[]{BleListener.class}, Void.TYPE).isSupported) {
            return;
        }
        BleService.DefaultImpls.registerListener(this, bleListener);
    }

    @Override
    public void registerSensor(WebView webView, boolean isStartSensor, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{webView, new Byte(isStartSensor ? (byte) 1 : 0), adInfo}, this, changeQuickRedirect, false, 17550, new Class[]{WebView.class, Boolean.TYPE, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        BleService.DefaultImpls.registerSensor(this, webView, isStartSensor, adInfo);
    }

    @Override
    public void registerSwitch(CacheHybridWebView cacheHybridWebView, boolean push) {
        if (PatchProxy.proxy(new Object[]{cacheHybridWebView, new Byte(push ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 17551, new Class[]{CacheHybridWebView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BleService.DefaultImpls.registerSwitch(this, cacheHybridWebView, push);
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17552, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BleService.DefaultImpls.release(this);
    }

    @Override
    public void stopWriteData(HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{adInfo}, this, changeQuickRedirect, false, 17553, new Class[]{HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        BleService.DefaultImpls.stopWriteData(this, adInfo);
    }

    public final BleMessageQueue<SelsaRiaInfo> getSelsaRiaCallback() {
        return this.selsaRiaCallback;
    }

    /**
     * Called for each SelsaRiaInfo the queue delivers, after the item has been checked for null.
     */
    public abstract void onInfoReceived(SelsaRiaInfo selsaRiaInfo);

    @Override
    public void notifyLoginStatusChange() {
    }

    /**
     * Static helper that takes the manager explicitly so the delayed lambda in clearThread can
     * call it. It stops the queue's thread.
     */
    private static final void stopCallbackThread(AbsHardwareManager absHardwareManager) {
        if (PatchProxy.proxy(new Object[]{absHardwareManager}, null, changeQuickRedirect, true, 17554, new Class[]{AbsHardwareManager.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(absHardwareManager, "this$0");
        absHardwareManager.selsaRiaCallback.stopThread();
    }

    @Override
    public void clearThread() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17539, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stopping is deferred by 500 ms on the main thread rather than done inline. Each call
        // posts its own stop, and nothing cancels a pending one.
        this.mainHandler.postDelayed(() -> {
            stopCallbackThread(this);
        }, 500);
    }

    /**
     * Returns false with code 1204 when the validator reports a nonzero error for this device
     * type. Otherwise it returns whatever the check chain returns. A null adInfo suppresses the
     * response but not the false result.
     */
    public final boolean checkDeviceReady(DeviceType deviceType, HybridWebView.AdInfo adInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{deviceType, adInfo}, this, changeQuickRedirect, false, 17540, new Class[]{DeviceType.class, HybridWebView.AdInfo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        // Zero lets the check continue to the chain. Any other value is logged with the device
        // type and state.
        int deviceErrorCode = BleCommandValidator.instance.getDeviceErrorCode(deviceType);
        if (deviceErrorCode != 0) {
            BleLogHolder.INSTANCE.getLogger().e("AbsHardwareManager", "writeData 设备未连接 deviceType=" + deviceType + ", state=" + deviceErrorCode);
            if (adInfo != null) {
                BleResponse.Companion.response(adInfo, 1204);
            }
            return false;
        }
        // The steps are built inside out: SupportImpl wraps PermissionImpl, which wraps
        // OpenStateImplV2, and Chain.proceed receives the outermost step.
        return new Chain().proceed(new SupportImpl(adInfo, null, new PermissionImpl(adInfo, null, new OpenStateImplV2(adInfo, null, null, 6, null), 2, null), 2, null));
    }

    /**
     * Queues the command rather than sending it, and reports success as soon as enqueue returns,
     * before the item is processed. It does not call checkDeviceReady itself.
     */
    public final void writeData2(DeviceType deviceType, int commandCode, byte[] byteArray, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{deviceType, new Integer(commandCode), byteArray, adInfo}, this, changeQuickRedirect, false, 17541, new Class[]{DeviceType.class, Integer.TYPE, byte[].class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        Intrinsics.checkNotNullParameter(byteArray, "byteArray");
        try {
            this.selsaRiaCallback.enqueue(new SelsaRiaInfo(commandCode, byteArray, deviceType));
            // Any exception from enqueue, or from sending this success response, is logged and
            // answered with 1301 when adInfo is present.
            respondSuccess(adInfo);
        } catch (Exception e) {
            BleLogHolder.INSTANCE.getLogger().e("AbsHardwareManager", ">>>写入数据失败>>" + Log.getStackTraceString(e));
            if (adInfo != null) {
                BleResponse.Companion.response(adInfo, 1301);
            }
        }
    }

    /**
     * Sends code 0 for the given request. A null adInfo makes this a no-op.
     */
    public final void respondSuccess(HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{adInfo}, this, changeQuickRedirect, false, 17542, new Class[]{HybridWebView.AdInfo.class}, Void.TYPE).isSupported || adInfo == null) {
            return;
        }
        BleResponse.Companion.response(adInfo, 0);
    }
}
