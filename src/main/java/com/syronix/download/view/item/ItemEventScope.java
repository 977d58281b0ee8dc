/*
 * Event holder for a Kuikly compose view that stores one no-argument callback: a caller installs
 * it with setHandler and view code reads it back with getHandler to invoke it.
 */
package com.syronix.download.view.item;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.kuikly.core.base.ComposeEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ItemEventScope extends ComposeEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setHandler runs, so getHandler can return null before then.
     */
    private Function0<Unit> handler;

    public final Function0<Unit> getHandler() {
        return this.handler;
    }

    public final void setHandler(Function0<Unit> function0) {
        if (PatchProxy.proxy(new Object[]{function0}, this, changeQuickRedirect, false, 33661, new Class[]{Function0.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null is rejected with a Kotlin null-check exception, so once set the handler can't be
        // cleared.
        Intrinsics.checkNotNullParameter(function0, "handler");
        this.handler = function0;
    }
}
