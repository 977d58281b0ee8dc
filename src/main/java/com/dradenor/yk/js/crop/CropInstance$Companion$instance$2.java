/*
 * Supplies the one shared factory that CropInstance's lazy singleton calls to create its instance:
 * invoke builds a new CropInstance unless a Robust patch supplies the result.
 */
package com.dradenor.yk.js.crop;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CropInstance$Companion$instance$2 extends Lambda<CropInstance> implements Function0<CropInstance> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final CropInstance$Companion$instance$2 INSTANCE = new CropInstance$Companion$instance$2();

    CropInstance$Companion$instance$2() {
        // The 0 is the lambda's arity, matching Function0's no-argument invoke.
        super(0);
    }

    @Override
    public final CropInstance invoke() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58666, new Class[0], CropInstance.class);
        return proxy.isSupported ? (CropInstance) proxy.result : new CropInstance(null);
    }
}
