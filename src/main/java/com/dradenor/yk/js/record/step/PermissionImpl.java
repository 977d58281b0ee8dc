/*
 * Acts as the microphone-permission step of a handle chain: process() asks CheckMicPermissionUtils
 * whether the permission is held and returns that answer, and on refusal onDeny() reports code
 * 1103 back through the stored web callback. Both methods first let a PatchProxy hook answer in
 * their place.
 */
package com.dradenor.yk.js.record.step;

import android.content.Context;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.device.ble.service.qy.step.AbsHandle;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yk.js.model.JSResponse;
import com.dradenor.yk.js.util.CheckMicPermissionUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 权限校验
 */
public final class PermissionImpl extends AbsHandle {
    /**
     * Consulted by every PatchProxy.proxy call in this class; when the hook reports isSupported,
     * its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HybridWebView.AdInfo returnCallback;
    private final Context context;
    /**
     * Held here as well as passed to the superclass constructor; setNext rewrites only this field,
     * not what was handed to super.
     */
    private AbsHandle next;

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
        this.next = absHandle;
    }

    public PermissionImpl(HybridWebView.AdInfo adInfo, Context context, AbsHandle absHandle) {
        super(absHandle);
        this.returnCallback = adInfo;
        this.context = context;
        this.next = absHandle;
    }

    // Default-argument constructor: mask bit 2 uses the application context, bit 4 drops the next handle.
    public PermissionImpl(HybridWebView.AdInfo adInfo, Context context, AbsHandle absHandle, int i, DefaultConstructorMarker marker) {
        this(adInfo, (i & 2) != 0 ? (Context) AppContextHolder.getApplication() : context, (i & 4) != 0 ? null : absHandle);
    }

    @Override
    public boolean process() {
        boolean isGranted;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60333, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean granted = CheckMicPermissionUtils.INSTANCE.isGranted();
        // True is returned as is; false runs onDeny before returning, so a caller sees false only
        // after the callback has been told.
        if (granted) {
            isGranted = granted;
        } else {
            onDeny();
            isGranted = false;
        }
        return isGranted;
    }

    @Override
    public void onDeny() {
        Object[] objArr = new Object[0];
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 60334, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The callback may be null, in which case a denial is reported to no one and process()
        // still returns false.
        if (getReturnCallback() != null) {
            JSResponse.Companion.response(getReturnCallback(), 1103);
        }
    }
}
