/*
 * Chain step that passes when BlePermissionUtil reports the Bluetooth permission as granted.
 * Otherwise it answers the callback with ERR_BLE_PERMISSION_DENY (1103), logs that code if doPoint
 * is set, and returns false so that Chain stops. It never requests the permission itself.
 */
package com.dradenor.device.ble.service.qy.step;

import android.content.Context;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.device.ble.service.qy.BlePermissionUtil;
import com.dradenor.device.ble.service.qy.model.BleConstant;
import com.dradenor.device.ble.service.qy.model.BleResponse;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 蓝牙权限校验实现类
 *
 */
public final class PermissionImpl extends AbsHandle {
    //上下文
    private final Context context;
    //回调方法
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

    /**
     * Uses the application context and no next step, so a chain built from this ends after this
     * check.
     */
    public PermissionImpl(HybridWebView.AdInfo adInfo) {
        this(adInfo, AppContextHolder.getApplication(), null);
    }

    /**
     * Uses the application context; next becomes the step that Chain runs after this one passes.
     */
    public PermissionImpl(HybridWebView.AdInfo adInfo, AbsHandle next) {
        this(adInfo, AppContextHolder.getApplication(), next);
    }

    public PermissionImpl(HybridWebView.AdInfo adInfo, Context context, AbsHandle absHandle) {
        super(absHandle);
        Intrinsics.checkNotNullParameter(context, "context");
        this.returnCallback = adInfo;
        this.context = context;
        this.next = absHandle;
    }

    /**
     * Mask bit 2 replaces context with the application context, and bit 4 replaces absHandle with
     * null. For example, mask 2 keeps absHandle but ignores the given context.
     */
    public PermissionImpl(HybridWebView.AdInfo adInfo, Context context, AbsHandle absHandle, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(adInfo, (mask & 2) != 0 ? AppContextHolder.getApplication() : context, (mask & 4) != 0 ? null : absHandle);
    }


    @Override // com.dradenor.device.ble.service.qy.step.IHandle
    public boolean process() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36439, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // This step keeps no result of its own; each call to process asks BlePermissionUtil again.
        boolean isBleGranted = BlePermissionUtil.INSTANCE.isBleGranted();
        if (!isBleGranted) {
            onDeny();
        }
        return isBleGranted;
    }

    @Override // com.dradenor.device.ble.service.qy.step.AbsHandle
    public void onDeny() {
        // If a Robust patch takes over onDeny, this method sends neither the response nor the log
        // event below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36440, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HybridWebView.AdInfo adInfo = this.returnCallback;
        if (adInfo != null) {
            BleResponse.Companion.response(adInfo, BleConstant.ERR_BLE_PERMISSION_DENY);
        }
        if (getDoPoint()) {
            pointError(BleConstant.ERR_BLE_PERMISSION_DENY);
        }
    }

}
