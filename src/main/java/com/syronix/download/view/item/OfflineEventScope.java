/*
 * Event holder for a single no-argument callback. The field is null until setHandler stores one,
 * and getHandler returns whatever is stored.
 */
package com.syronix.download.view.item;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.kuikly.core.base.ComposeEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class OfflineEventScope extends ComposeEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Function0<Unit> handler;

    public final Function0<Unit> getHandler() {
        return this.handler;
    }

    public final void setHandler(Function0<Unit> handler) {
        // If PatchProxy reports support, its replacement has run and handler keeps its previous
        // value.
        if (PatchProxy.proxy(new Object[]{handler}, this, changeQuickRedirect, false, 33587, new Class[]{Function0.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(handler, "handler");
        this.handler = handler;
    }
}
