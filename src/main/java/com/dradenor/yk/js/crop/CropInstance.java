/*
 * Process-wide holder for the most recent CropManager, created lazily the first time getInstance
 * is called. initInfo stores the manager behind a SoftReference, so getManager returns null before
 * any initInfo call, after release, or once the garbage collector has cleared the reference. A
 * null result tells callers to build and register a new manager.
 */
package com.dradenor.yk.js.crop;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yk.js.crop.view.CropManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.lang.ref.SoftReference;

public final class CropInstance {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Companion Companion = new Companion(null);
    /**
     * Kotlin's default lazy mode is synchronized, so even concurrent first calls create only one
     * CropInstance.
     */
    private static final Lazy<CropInstance> instance$delegate = LazyKt.lazy(CropInstance$Companion$instance$2.INSTANCE);
    /**
     * Null until initInfo runs, and null again after release.
     */
    private SoftReference<CropManager> managerRef;

    private CropInstance() {
    }

    public CropInstance(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public final void initInfo(CropManager cropManager) {
        if (PatchProxy.proxy(new Object[]{cropManager}, this, changeQuickRedirect, false, 58663, new Class[]{CropManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces any earlier reference, so only the latest manager can be returned.
        this.managerRef = new SoftReference<>(cropManager);
    }

    public final CropManager getManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58664, new Class[0], CropManager.class);
        if (proxy.isSupported) {
            return (CropManager) proxy.result;
        }
        SoftReference<CropManager> managerRef = this.managerRef;
        if (managerRef != null) {
            // get() returns null once the referent has been collected.
            return managerRef.get();
        }
        return null;
    }

    public static CropInstance getInstance() {
        return Companion.getInstance();
    }

    public final void release() {
        // Drops the reference only; the manager itself is not closed or changed.
        this.managerRef = null;
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final CropInstance getInstance() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58665, new Class[0], CropInstance.class);
            return proxy.isSupported ? (CropInstance) proxy.result : (CropInstance) CropInstance.instance$delegate.getValue();
        }
    }
}
