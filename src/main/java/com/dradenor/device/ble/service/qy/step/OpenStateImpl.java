/*
 * Chain step that passes whenever a Bluetooth adapter exists, asking the Bluetooth library to
 * switch it on if it is off. The shorter constructors fill in the application context, and the
 * one-argument form also leaves the step last in its chain. On a device with no adapter, it
 * answers the callback with ERR_BLE_CLOSE and, when doPoint is set, logs that code through
 * pointError.
 */
package com.dradenor.device.ble.service.qy.step;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.device.ble.fastble.BleManager;
import com.dradenor.device.ble.service.qy.model.BleConstant;
import com.dradenor.device.ble.service.qy.model.BleResponse;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 开启状态实现类
 *
 */
public final class OpenStateImpl extends AbsHandle {
    //上下文
    private final Context context;
    //回调函数
    private final HybridWebView.AdInfo returnCallback;
    //下一步操作
    private AbsHandle next;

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

    /**
     * Changes only this field; Chain follows getNextHandle from the base class, which this setter
     * leaves as it was.
     */
    public final void setNext(AbsHandle absHandle) {
        this.next = absHandle;
    }

    /**
     * Uses the application context and no next step, so a chain built from this ends after this
     * check.
     */
    public OpenStateImpl(HybridWebView.AdInfo adInfo) {
        this(adInfo, AppContextHolder.getApplication(), null);
    }

    /**
     * Uses the application context; next becomes the step that Chain runs after this one passes.
     */
    public OpenStateImpl(HybridWebView.AdInfo adInfo, AbsHandle next) {
        this(adInfo, AppContextHolder.getApplication(), next);
    }

    public OpenStateImpl(HybridWebView.AdInfo adInfo, Context context, AbsHandle absHandle) {
        super(absHandle);
        Intrinsics.checkNotNullParameter(context, "context");
        this.returnCallback = adInfo;
        this.context = context;
        this.next = absHandle;
    }

    /**
     * Mask bit 2 replaces context with the application context, and bit 4 replaces absHandle with
     * null. For example, mask 4 keeps the given context but drops the next step.
     */
    public OpenStateImpl(HybridWebView.AdInfo adInfo, Context context, AbsHandle absHandle, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(adInfo, (mask & 2) != 0 ? AppContextHolder.getApplication() : context, (mask & 4) != 0 ? null : absHandle);
    }

    @Override // com.dradenor.device.ble.service.qy.step.IHandle
    public boolean process() {
        boolean supported;
        // If a Robust patch supplies this method, its result is returned and none of the checks
        // below run.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36435, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A missing system service and a missing adapter are both treated as no Bluetooth support.
        BluetoothManager bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null && bluetoothManager.getAdapter() != null) {
            supported = true;
        } else {
            supported = false;
        }
        if (supported) {
            Intrinsics.checkNotNull(bluetoothManager);
            if (!bluetoothManager.getAdapter().isEnabled()) {
                // The request is not awaited; process returns true straight after it, whatever
                // state the adapter then reaches.
                BleManager.getInstance().enableBluetooth();
            }
            return true;
        }
        onDeny();
        return false;
    }

    @Override // com.dradenor.device.ble.service.qy.step.AbsHandle
    public void onDeny() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36436, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HybridWebView.AdInfo adInfo = this.returnCallback;
        if (adInfo != null) {
            // With no callback the response is skipped, but the log event below is still sent if
            // doPoint is set.
            BleResponse.Companion.response(adInfo, BleConstant.ERR_BLE_CLOSE);
        }
        if (getDoPoint()) {
            pointError(BleConstant.ERR_BLE_CLOSE);
        }
    }

}
