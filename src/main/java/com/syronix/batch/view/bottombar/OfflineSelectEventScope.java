/*
 * Event holder for two one-argument callbacks: handlerSelect takes a Boolean and handlerDelete
 * takes an Integer. The setters accept any function whose parameter type is a supertype and reject
 * null. The getters return the stored function under a narrower static type, or null before the
 * matching setter has run.
 */
package com.syronix.batch.view.bottombar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.kuikly.core.base.ComposeEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class OfflineSelectEventScope extends ComposeEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Function1<? super Boolean, Unit> handlerSelect;
    private Function1<? super Integer, Unit> handlerDelete;

    /**
     * The cast is unchecked and changes only the static type, so a stored function over Object is
     * returned as is and still accepts the Boolean passed to it.
     */
    public final Function1<Boolean, Unit> getHandlerSelect() {
        return (Function1<Boolean, Unit>) this.handlerSelect;
    }

    public final void setHandlerSelect(Function1<? super Boolean, Unit> handlerSelect) {
        if (PatchProxy.proxy(new Object[]{handlerSelect}, this, changeQuickRedirect, false, 33258, new Class[]{Function1.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(handlerSelect, "handlerSelect");
        this.handlerSelect = handlerSelect;
    }

    public final Function1<Integer, Unit> getHandlerDelete() {
        return (Function1<Integer, Unit>) this.handlerDelete;
    }

    public final void setHandlerDelete(Function1<? super Integer, Unit> handlerDelete) {
        if (PatchProxy.proxy(new Object[]{handlerDelete}, this, changeQuickRedirect, false, 33259, new Class[]{Function1.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(handlerDelete, "handlerDelete");
        this.handlerDelete = handlerDelete;
    }
}
