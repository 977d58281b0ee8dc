/*
 * Chain step that checks whether the device has a Bluetooth adapter and keeps the adapter it
 * finds, so callers can read it through getAdapter after process runs. If there is no system
 * BluetoothManager or no adapter, it answers the callback with ERR_BLE_NOT_SUPPORT (1001), logs
 * that code when doPoint is set, and returns false to stop the chain.
 */
package com.dradenor.device.ble.service.qy.step;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.device.ble.service.qy.model.BleConstant;
import com.dradenor.device.ble.service.qy.model.BleResponse;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 蓝牙支持情况
 *
 */
public final class SupportImpl extends AbsHandle {
    //上下文
    private final Context context;
    //回调方法
    private final HybridWebView.AdInfo returnCallback;
    //下一步操作
    private AbsHandle next;
    /**
     * Null until process runs, and null again after a run that finds no adapter; setAdapter can
     * overwrite it between runs.
     */
    private BluetoothAdapter adapter;

    public static ChangeQuickRedirect changeQuickRedirect;

    public final HybridWebView.AdInfo getReturnCallback() {
        return this.returnCallback;
    }

    public final Context getContext() {
        return this.context;
    }

    public final AbsHandle getNext() {
        return this.next;
    }

    public final void setNext(AbsHandle absHandle) {
        // Changes only this field; Chain follows getNextHandle from the base class, which this
        // setter leaves as it was.
        this.next = absHandle;
    }


    public final BluetoothAdapter getAdapter() {
        return this.adapter;
    }

    public final void setAdapter(BluetoothAdapter bluetoothAdapter) {
        this.adapter = bluetoothAdapter;
    }

    public SupportImpl(HybridWebView.AdInfo adInfo) {
        this(adInfo, AppContextHolder.getApplication(), null);
    }

    /**
     * Uses the application context; next becomes the step that Chain runs after this one passes.
     */
    public SupportImpl(HybridWebView.AdInfo adInfo, AbsHandle next) {
        this(adInfo, AppContextHolder.getApplication(), next);
    }

    public SupportImpl(HybridWebView.AdInfo adInfo, Context context, AbsHandle absHandle) {
        super(absHandle);
        Intrinsics.checkNotNullParameter(context, "context");
        this.returnCallback = adInfo;
        this.context = context;
        this.next = absHandle;
    }

    /**
     * Mask bit 2 replaces context with the application context, and bit 4 replaces absHandle with
     * null. For example, mask 6 builds a step that uses the application context and has no next
     * step.
     */
    public SupportImpl(HybridWebView.AdInfo adInfo, Context context, AbsHandle absHandle, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(adInfo, (mask & 2) != 0 ? AppContextHolder.getApplication() : context, (mask & 4) != 0 ? null : absHandle);
    }

    @Override // com.dradenor.device.ble.service.qy.step.IHandle
    public boolean process() {
        BluetoothAdapter bluetoothAdapter;
        boolean supported = true;
        // If a Robust patch supplies this method, its result is returned, and adapter is not
        // refreshed.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36441, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        BluetoothManager bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        // supported is cleared if either the service or its adapter is missing.
        if (bluetoothManager == null || bluetoothManager.getAdapter() == null) {
            supported = false;
        }
        if (bluetoothManager != null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
        } else {
            bluetoothAdapter = null;
        }
        // The adapter is stored before onDeny runs, so it is updated on both outcomes. For
        // example, a manager whose getAdapter returns null leaves adapter null, and process
        // returns false.
        this.adapter = bluetoothAdapter;
        if (!supported) {
            onDeny();
        }
        return supported;
    }

    @Override // com.dradenor.device.ble.service.qy.step.AbsHandle
    public void onDeny() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36442, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HybridWebView.AdInfo adInfo = this.returnCallback;
        if (adInfo != null) {
            // With no callback the response is skipped, but the log event below is still sent if
            // doPoint is set.
            BleResponse.Companion.response(adInfo, BleConstant.ERR_BLE_NOT_SUPPORT);
        }
        if (getDoPoint()) {
            pointError(BleConstant.ERR_BLE_NOT_SUPPORT);
        }
    }

}
