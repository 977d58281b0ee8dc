package com.syronix.airclass.deviceconfig.ble2;

import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.device.ble.service.qy.util.LXBleLog;
import com.syronix.common.logger.Logger;

import java.lang.ref.SoftReference;
import java.util.List;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 * Passes scan results on to a softly held ScanListener and drops results that arrive within 400 ms
 * of the last dispatch.
 */
public class SelsariaScanCallback implements com.selsaria.esp32.listener.ScanListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final Logger logger = LXBleLog.INSTANCE.getL();
    private SoftReference<ScanListener> listenerRef = null;
    /**
     * Starting at 0 lets the first non-empty result through.
     */
    private long lastScanTime = 0L;

    public SelsariaScanCallback(SoftReference<ScanListener> listenerRef){
        this.listenerRef = listenerRef;
    }

    @Override
    public final void onScanFinished(List<ScanResult> results) {
        if (PatchProxy.proxy(new Object[]{results}, this, changeQuickRedirect, false, 17956, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // results must be non-null, since its size is logged first. An empty list is neither
        // dispatched nor counted toward the timer.
        logger.e("ConnectResult", "onScanSuccess, list = " + results.size() + ", refer = " + describeListenerState());
        if (listenerRef.get() != null && results.size() != 0) {
            // 400ms内的重复结果不再分发
            if (System.currentTimeMillis() - this.lastScanTime < 400) {
                logger.e("ConnectResult", "onScanSuccess, interval filter");
                return;
            }
            listenerRef.get().onScanSuccess(results);
            // The window restarts only after a dispatch and is timed once the listener returns.
            // With a dispatch at t=1000, a call at 1300 is dropped and one at 1450 goes through.
            // Dropped calls do not extend the window.
            this.lastScanTime = System.currentTimeMillis();
        }

    }

    @Override
    public void onScanFailed(int reason) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(reason)}, this, changeQuickRedirect, false, 17957, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The inherited default runs before logging and before the listener check, so it runs even
        // when the listener is gone.
        BleScanListener.super.onScanFailed(reason);
        logger.e("ConnectResult", "onScanFailed, error = " + reason + ", refer = " + describeListenerState());
        if (listenerRef.get() == null) {
            return;
        }

        listenerRef.get().onScanFailed(reason);
    }


    public interface ScanListener {
        /**
         * 扫描到蓝牙设备后调用
         */
        void onScanSuccess( List<ScanResult> results);

        void onScanFailed(int reason);
    }

    private String describeListenerState() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17958, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        boolean isMainThread = Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
        if (listenerRef.get() == null) {
            return "null";
        }
        return "valid, isMainThread = " + isMainThread;
    }
}
