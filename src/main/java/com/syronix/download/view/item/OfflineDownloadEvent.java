/*
 * Event holder for one callback taking an Integer, a Long and an Integer; setHandler installs it
 * and view code fetches it with getHandler to invoke it.
 */
package com.syronix.download.view.item;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.kuikly.core.base.ComposeEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class OfflineDownloadEvent extends ComposeEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setHandler runs, so the getter returns null before then.
     */
    private Function3<? super Integer, ? super Long, ? super Integer, Unit> handler;

    public final Function3<Integer, Long, Integer, Unit> getHandler() {
        // The cast only narrows the declared wildcard type; the stored object itself is returned
        // unchanged.
        return (Function3) this.handler;
    }

    public final void setHandler(Function3<? super Integer, ? super Long, ? super Integer, Unit> function3) {
        if (PatchProxy.proxy(new Object[]{function3}, this, changeQuickRedirect, false, 33720, new Class[]{Function3.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(function3, "handler");
        this.handler = function3;
    }
}
