/*
 * Keeps one front-end callback per command type and delivers results arriving from another process
 * to them on the main thread. Callers store a HybridWebView.AdInfo under a type with
 * registerCallback. BleCmdToLive.receiverFromClient later calls onResponse, which posts to a
 * main-looper handler. A response invokes the stored callback with the JSON. A notification loads
 * the JSON into the registered webview as a named front-end event. One shared instance is created
 * lazily through IpcTransferFactory.
 */
package com.dradenor.device.ble.service.qy.v2.ipc;

import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.device.ble.service.qy.util.Ext;
import com.dradenor.device.ble.service.qy.util.LXBleLog;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class IpcTransfer {
    private static final String TAG = "IpcTransfer";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);

    public static final class Companion{
        private Companion(){}
        public Companion(DefaultConstructorMarker marker){ this(); }
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Kotlin's single-argument lazy is synchronized, so the factory runs once even if several
         * threads ask for the instance first at the same time.
         */
        private static final Lazy<IpcTransfer> instance$delegate = LazyKt.lazy(IpcTransferFactory.INSTANCE);
        public final IpcTransfer getInstance() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36542, new Class[0], IpcTransfer.class);
            if (proxy.isSupported) {
                return (IpcTransfer) proxy.result;
            }
            return (IpcTransfer) instance$delegate.getValue();
        }
    }

    /** The shared instance, for callers that read it from the class. */
    public static IpcTransfer getInstance() {
        return Companion.getInstance();
    }

    /**
     * Keyed by command type, with one callback per type. A second registration under the same type
     * replaces the first, and this class never removes entries, so a callback stays until it is
     * replaced.
     */
    private final HashMap<Integer, HybridWebView.AdInfo> map = new HashMap<>();
    private IpcTransfer(){}

    public IpcTransfer(DefaultConstructorMarker marker){
        this();
    }

    /**
     * Bound to the main looper so callback calls and webview loads run on the UI thread, whatever
     * thread the response arrives on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public final void registerCallback(int type, HybridWebView.AdInfo callback) {
        if(PatchProxy.proxy(new Object[]{type,callback}, this, changeQuickRedirect, false, 36538, new Class[]{Integer.TYPE,HybridWebView.AdInfo.class}, Void.TYPE).isSupported){
            return;
        }
        LXBleLog.INSTANCE.getL().d(TAG,"registerCallback " + Thread.currentThread().getName());
        map.put(type,callback);
    }

    public final void onResponse(final int type,final String json,final boolean isNotify) {
        if(PatchProxy.proxy(new Object[]{type,json,new Byte(isNotify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 36539, new Class[]{Integer.TYPE,String.class,Boolean.TYPE}, Void.TYPE).isSupported){
            return;
        }
        LXBleLog.INSTANCE.getL().v(TAG,"registerCallback " + Thread.currentThread().getName());
        // notifications go to the FE listener of the registered webview, responses to the registered callback
        handler.post(() -> {
            if (PatchProxy.proxy(new Object[]{new Byte(isNotify ? (byte) 1 : (byte) 0), new Integer(type), IpcTransfer.this, json}, null, changeQuickRedirect, true, 36541, new Class[]{Boolean.TYPE, Integer.TYPE, IpcTransfer.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only notification types 3, 5 and 8 are delivered; a notification of any other type,
            // or one with no registered webview, is dropped.
            if (isNotify){
                switch (type){
                    case 3:
                        final HybridWebView.AdInfo callback0 = map.get(type);
                        if (callback0 != null && callback0.getWebview() != null){
                            Ext.INSTANCE.loadFEUrl(callback0.getWebview(),"bleXBV2_onConnectStatusChanged",json);
                        }
                        break;
                    case 5:
                        // Sensor-change notifications (type 5) have no entry of their own and
                        // reuse the callback registered under type 4, the sensor switch command.
                        final HybridWebView.AdInfo callback = map.get(4);
                        if (callback != null && callback.getWebview() != null){
                            Ext.INSTANCE.loadFEUrl(callback.getWebview(),"bleXBV2_onUltrasonicSensorChanged",json);
                            return;
                        }
                        break;
                    case 8:
                        final HybridWebView.AdInfo callback2 = map.get(type);
                        if (callback2 != null && callback2.getWebview() != null){
                            Ext.INSTANCE.loadFEUrl(callback2.getWebview(),"lxble_onBLEState",json);
                            return;
                        }
                        break;
                }

            }else {
                // The callback is looked up but not removed, so every later response of the same
                // type reaches it again. A type with no registration is dropped silently.
                final HybridWebView.AdInfo callback = map.get(type);
                if (callback != null) {
                    callback.call(json);
                    return;
                }
            }
        });
    }


    /**
     * Returns the callback registered under the type, or null when none was registered.
     */
    public final HybridWebView.AdInfo getCallback(int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 36540, new Class[]{Integer.TYPE}, HybridWebView.AdInfo.class);
        if (proxy.isSupported) {
            return (HybridWebView.AdInfo) proxy.result;
        }
        return map.get(type);
    }
}
