/*
 * Supplies the initializer for the shared LiveSensorManager's lazy delegate. The delegate calls
 * invoke on first access, and invoke builds a new manager through createInstance. Both steps first
 * let the patch proxy supply the result instead.
 */
package com.dradenor.device.sensor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LiveSensorManager$Companion$instance$2 extends Lambda implements Function0 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final LiveSensorManager$Companion$instance$2 INSTANCE = new LiveSensorManager$Companion$instance$2();

    @Override
    public Object invoke() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36613, new Class[0], Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        return createInstance();
    }

    public final LiveSensorManager createInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36612, new Class[0], LiveSensorManager.class);
        return proxyResult.isSupported ? (LiveSensorManager) proxyResult.result : new LiveSensorManager();
    }

    LiveSensorManager$Companion$instance$2() {
        // Arity 0 matches the no-argument invoke expected of a Function0.
        super(0);
    }
}
