/*
 * Event holder for one no-argument callback, set through setHandler and read through getHandler.
 */
package com.syronix.download.view.item;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.kuikly.core.base.ComposeEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadMoreEvent extends ComposeEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts null, so getHandler returns null until setHandler has stored a function; the setter
     * rejects null.
     */
    private Function0<Unit> handler;

    public final Function0<Unit> getHandler() {
        return this.handler;
    }

    public final void setHandler(Function0<Unit> handler) {
        if (PatchProxy.proxy(new Object[]{handler}, this, changeQuickRedirect, false, 33367, new Class[]{Function0.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(handler, "handler");
        this.handler = handler;
    }
}
