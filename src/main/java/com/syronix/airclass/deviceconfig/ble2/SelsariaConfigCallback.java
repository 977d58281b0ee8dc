/*
 * Turns Selsaria SDK listener events into ConfigListener calls under different names.
 * onStatusMessage becomes onNetworkError, onDevicesListed becomes onWiFiScanResult, onComplete
 * becomes onNetworkSetSuccess, onProfileRead becomes onWifiStatus and onVersionRead becomes
 * onSdkVersion. onEncryptionChanged is split across the three timeout methods. Calls run inline on
 * whatever thread the SDK calls from, and each log line uses describeListenerState to record
 * whether that is the main thread. Each method first offers its call to PatchProxy and returns at
 * once if the result is supported.
 */
package com.syronix.airclass.deviceconfig.ble2;

import android.os.Looper;

import com.selsaria.client.response.SelsariaDevice;
import com.selsaria.client.response.SelsariaStatusReport;
import com.selsaria.client.response.SelsariaVersionInfo;
import com.selsaria.esp32.listener.CompleteListener;
import com.selsaria.esp32.listener.EncryptionListener;
import com.selsaria.esp32.listener.MessageListener;
import com.selsaria.esp32.listener.ProfileListener;
import com.selsaria.esp32.listener.ScanListListener;
import com.selsaria.esp32.listener.VersionListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * Passes Selsaria callbacks on to a ConfigListener held through a SoftReference. Once the listener
 * has been collected, each event is still logged but then dropped.
 */
public class SelsariaConfigCallback implements MessageListener, CompleteListener, EncryptionListener, ScanListListener, VersionListener, ProfileListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final Logger logger = new Logger("xlbc_callback", true);
    /**
     * Set only by the constructor; the reference itself must not be null, since every callback
     * calls get() on it without a check.
     */
    private SoftReference<ConfigListener> listenerRef = null;

    /**
     * 监听器类
     */
    public interface ConfigListener {

        /**
         * 查询到附近WiFi的回调
         */
        void onWiFiScanResult(List<SelsariaDevice> wifiDeviceList);

        /**
         * 配网完成回调
         */
        void onNetworkSetSuccess();

        /**
         * 配网过程中出现错误的回调
         */
        void onNetworkError(int code, String message);

        /**
         * WiFi状态回调,结果在参数中{@link SelsariaStatusReport}
         */
        void onWifiStatus(SelsariaStatusReport selsariaStatusReport);

        /**
         * 获取版本信息结果回调
         */
        void onSdkVersion(SelsariaVersionInfo selsariaVersionInfo);

        /**
         * Called for a non-retry event whose state is neither 0, 3 nor 4; the flag is true only
         * for state 2.
         */
        void onTimeout(boolean fromSendWifiAuth);

        /**
         * Called for every retry event with a nonzero state, including 3 and 4; the flag is true
         * only for state 2.
         */
        void onRetryTimeout(boolean fromSendWifiAuth);

        /**
         * Default is a no-op, so implementers that ignore states 3 and 4 need not override it; it
         * only receives 3 or 4, and only from non-retry events.
         */
        default void onTimeoutState(int status) {

        }
    }

    public SelsariaConfigCallback(SoftReference<ConfigListener> listenerRef) {
        this.listenerRef = listenerRef;
    }

    @Override
    public void onStatusMessage(int errorCode, String errorStr) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorStr}, this, changeQuickRedirect, false, 17949, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.e("ConnectResult", "onNetworkError, errorCode = " + errorCode + ", errorStr = " + errorStr + ", refer = " + describeListenerState());
        if (listenerRef.get() == null) {
            return;
        }
        listenerRef.get().onNetworkError(errorCode, errorStr);
    }

    @Override
    public void onDevicesListed(List<SelsariaDevice> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 17950, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list must not be null, because its size is read for the log before the listener
        // check.
        logger.e("ConnectResult", "onWiFiScanResult, list = " + list.size() + ", refer = " + describeListenerState());
        if (listenerRef.get() == null) {
            return;
        }
        listenerRef.get().onWiFiScanResult(list);
    }

    @Override
    public void onComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17951, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        logger.e("ConnectResult", "onNetworkSetSuccess, refer = " + describeListenerState());
        if (listenerRef.get() == null) {
            return;
        }
        listenerRef.get().onNetworkSetSuccess();
    }

    @Override
    public void onProfileRead(SelsariaStatusReport bfp) {
        if (PatchProxy.proxy(new Object[]{bfp}, this, changeQuickRedirect, false, 17952, new Class[]{SelsariaStatusReport.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null report is logged as "null" and is still passed on to the listener.
        logger.e("ConnectResult", "onWifiStatus, response = " + (bfp == null ? "null" : bfp.getDescription()) + ", refer = " + describeListenerState());
        if (listenerRef.get() == null) {
            return;
        }
        listenerRef.get().onWifiStatus(bfp);
    }

    @Override
    public void onVersionRead(SelsariaVersionInfo selsariaVersionInfo) {
        if (PatchProxy.proxy(new Object[]{selsariaVersionInfo}, this, changeQuickRedirect, false, 17953, new Class[]{SelsariaVersionInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.e("ConnectResult", "onSdkVersion, response = " + (selsariaVersionInfo == null ? "null" : selsariaVersionInfo.getVersionString()) + ", refer = " + describeListenerState());
        if (listenerRef.get() == null) {
            return;
        }
        listenerRef.get().onSdkVersion(selsariaVersionInfo);
    }

    @Override
    public void onEncryptionChanged(int state, boolean isRetry) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(state), new Byte(isRetry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17954, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        logger.e("ConnectResult", "onTimeoutState, refer = " + describeListenerState() + " state:" + state + " isRetry:" + isRetry);
        if (listenerRef.get() == null) {
            return;
        }

        // State 0 is logged but never forwarded, whether or not it is a retry.
        if (state == 0) {
            return;
        }

        boolean isFromSendWifiAuth = (state == 2);
        // The retry check comes before the 3/4 branch. So state 3 with isRetry gives
        // onRetryTimeout(false), while state 3 without it gives onTimeoutState(3). Non-retry state
        // 2 gives onTimeout(true), and state 1 gives onTimeout(false).
        if(isRetry){
            listenerRef.get().onRetryTimeout(isFromSendWifiAuth);
            return;
        }

        // 状态3和4把原始状态交给监听器
        if(state == 3 || state == 4){
            listenerRef.get().onTimeoutState(state);
        } else {
            listenerRef.get().onTimeout(isFromSendWifiAuth);
        }
    }

    private String describeListenerState() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17955, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The current thread's id is compared with the main looper's thread; this is worked out
        // before the null check and only ends up in the log text.
        boolean isMainThread = Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
        if (listenerRef.get() == null) {
            return "null";
        }
        return "valid, isMainThread = " + isMainThread;
    }
}
