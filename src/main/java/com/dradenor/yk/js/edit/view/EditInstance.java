/*
 * Shared holder of the most recently opened input editor, so the next opening can release it
 * first. getInstance returns one lazily built EditInstance; initInfo stores the manager, and
 * release calls the manager's own release and then forgets it.
 */
package com.dradenor.yk.js.edit.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.SoftReference;

public final class EditInstance {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);
    /**
     * LazyKt.lazy with one argument is synchronized, so the first getInstance from any thread
     * creates the only instance.
     */
    private static final Lazy<EditInstance> instance$delegate = LazyKt.lazy(EditInstance$Companion$instance$2.INSTANCE);
    /**
     * A SoftReference lets the garbage collector drop the manager under memory pressure; release
     * then finds null and does nothing.
     */
    private SoftReference<InputEditManager> editManagerRef;

    private EditInstance() {
    }

    public EditInstance(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    public final void initInfo(InputEditManager editManager) {
        if (PatchProxy.proxy(new Object[]{editManager}, this, changeQuickRedirect, false, 59052, new Class[]{InputEditManager.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(editManager, "editManager");
        // Overwrites any earlier reference without releasing it, so callers release first, as
        // onAction does.
        this.editManagerRef = new SoftReference<>(editManager);
    }

    public final void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59053, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SoftReference<InputEditManager> softReference = this.editManagerRef;
        // Null when nothing was stored, when it was already released, or when the collector
        // cleared it.
        InputEditManager inputEditManager = softReference != null ? softReference.get() : null;
        if (inputEditManager != null) {
            inputEditManager.release();
        }
        // Cleared in every case, so a second release call is a no-op.
        this.editManagerRef = null;
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final EditInstance getInstance() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59054, new Class[0], EditInstance.class);
            if (proxy.isSupported) {
                return (EditInstance) proxy.result;
            }
            return (EditInstance) EditInstance.instance$delegate.getValue();
        }
    }
}
