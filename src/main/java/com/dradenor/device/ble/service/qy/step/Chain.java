package com.dradenor.device.ble.service.qy.step;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.Intrinsics;

/**
 * 校验链
 *
 */
public final class Chain {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Runs handles in link order and stops at the first false; that handle has already reported
     * through onDeny. Reaching a null next handle returns true. Recursion depth equals the chain
     * length.
     */
    public final boolean proceed(AbsHandle absHandle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{absHandle}, this, changeQuickRedirect, false, 36434, new Class[]{AbsHandle.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Intrinsics.checkNotNullParameter(absHandle, "iHandle");
        if (absHandle.process()) {
            AbsHandle nextHandle = absHandle.getNextHandle();
            if (nextHandle == null) {
                return true;
            }
            return proceed(nextHandle);
        }
        return false;
    }


}
