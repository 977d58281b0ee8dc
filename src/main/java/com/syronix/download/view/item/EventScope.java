/*
 * Event holder for one no-argument callback. getHandler returns null until setHandler has stored a
 * function, and the setter rejects null.
 */
package com.syronix.download.view.item;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.kuikly.core.base.ComposeEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class EventScope extends ComposeEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Function0<Unit> handler;

    public final Function0<Unit> getHandler() {
        return this.handler;
    }

    public final void setHandler(Function0<Unit> handler) {
        // A supported PatchProxy result means a replacement ran, so handler keeps its previous
        // value.
        if (PatchProxy.proxy(new Object[]{handler}, this, changeQuickRedirect, false, 33465, new Class[]{Function0.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(handler, "handler");
        this.handler = handler;
    }
}
