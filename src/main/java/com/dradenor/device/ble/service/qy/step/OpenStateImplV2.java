/*
 * Chain step that passes only when a Bluetooth adapter exists and is already switched on; unlike
 * OpenStateImpl, it never asks for the adapter to be enabled. Any failure, including a device with
 * no adapter, answers the callback with ERR_BLE_CLOSE and, when doPoint is set, logs that code
 * through pointError.
 */
package com.dradenor.device.ble.service.qy.step;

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
 * 开启状态实现类(蓝牙未开启时不自动开启)
 *
 */
public final class OpenStateImplV2 extends AbsHandle {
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

    public final void setNext(AbsHandle absHandle) {
        // Changes only this field; Chain follows getNextHandle from the base class, which this
        // setter leaves as it was.
        this.next = absHandle;
    }

    public OpenStateImplV2(HybridWebView.AdInfo adInfo) {
        this(adInfo, AppContextHolder.getApplication(), null);
    }

    /**
     * Uses the application context; next becomes the step that Chain runs after this one passes.
     */
    public OpenStateImplV2(HybridWebView.AdInfo adInfo, AbsHandle next) {
        this(adInfo, AppContextHolder.getApplication(), next);
    }

    public OpenStateImplV2(HybridWebView.AdInfo adInfo, Context context, AbsHandle absHandle) {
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
    public OpenStateImplV2(HybridWebView.AdInfo adInfo, Context context, AbsHandle absHandle, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(adInfo, (mask & 2) != 0 ? AppContextHolder.getApplication() : context, (mask & 4) != 0 ? null : absHandle);
    }

    @Override // com.dradenor.device.ble.service.qy.step.IHandle
    public boolean process() {
        boolean supported;
        // enabled starts false, so a missing adapter falls through to onDeny without needing its
        // own branch.
        boolean enabled = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36437, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        BluetoothManager bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null && bluetoothManager.getAdapter() != null) {
            supported = true;
        } else {
            supported = false;
        }
        if (supported) {
            Intrinsics.checkNotNull(bluetoothManager);
            // Only the adapter's current state is read. Nothing here waits for it to change, so a
            // caller that wants to continue after Bluetooth is switched on has to run the check
            // again.
            enabled = bluetoothManager.getAdapter().isEnabled();
        }
        if (!enabled) {
            onDeny();
        }
        // Example: an adapter that exists but is off gives supported true and enabled false, so
        // onDeny runs and the returned false stops the chain.
        return enabled;
    }

    @Override // com.dradenor.device.ble.service.qy.step.AbsHandle
    public void onDeny() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36438, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HybridWebView.AdInfo adInfo = this.returnCallback;
        if (adInfo != null) {
            BleResponse.Companion.response(adInfo, BleConstant.ERR_BLE_CLOSE);
        }
        if (getDoPoint()) {
            pointError(BleConstant.ERR_BLE_CLOSE);
        }
    }

}
