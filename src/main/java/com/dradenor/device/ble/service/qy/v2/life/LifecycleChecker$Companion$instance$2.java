/*
 * Supplies the lazily created shared LifecycleChecker: the lazy delegate in LifecycleChecker calls
 * invoke on the single INSTANCE, which calls createInstance. Each method first asks PatchProxy
 * whether a patch handles the call and, if so, returns the patch's result instead.
 */
package com.dradenor.device.ble.service.qy.v2.life;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LifecycleChecker$Companion$instance$2 extends Lambda implements Function0 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final LifecycleChecker$Companion$instance$2 INSTANCE = new LifecycleChecker$Companion$instance$2();

    @Override // kotlin.jvm.functions.Function0
    public /* bridge */ /* synthetic */ Object invoke() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36551, new Class[0], Object.class);
        return proxy.isSupported ? proxy.result : createInstance();
    }

    public final LifecycleChecker createInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36550, new Class[0], LifecycleChecker.class);
        // Passes a null marker to reach the constructor that can build the checker from outside
        // its class, since the no-argument constructor is private.
        return proxy.isSupported ? (LifecycleChecker) proxy.result : new LifecycleChecker(null);
    }

    LifecycleChecker$Companion$instance$2() {
        super(0);
    }
}
