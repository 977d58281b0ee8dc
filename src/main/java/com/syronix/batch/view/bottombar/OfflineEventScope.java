/*
 * Holds two no-argument callbacks for a composed view's events, handlerDown and handlerCheck, each
 * stored by its setter and read back by its getter. Both fields start null, so a getter returns
 * null until its setter has run, while the setters reject null.
 */
package com.syronix.batch.view.bottombar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.kuikly.core.base.ComposeEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class OfflineEventScope extends ComposeEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Function0<Unit> handlerDown;
    private Function0<Unit> handlerCheck;

    public final Function0<Unit> getHandlerDown() {
        return this.handlerDown;
    }

    public final void setHandlerDown(Function0<Unit> handlerDown) {
        // When PatchProxy reports this call as supported, its replacement has already run, so the
        // assignment below is skipped and the old value stays.
        if (PatchProxy.proxy(new Object[]{handlerDown}, this, changeQuickRedirect, false, 33193, new Class[]{Function0.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(handlerDown, "handlerDown");
        this.handlerDown = handlerDown;
    }

    public final Function0<Unit> getHandlerCheck() {
        return this.handlerCheck;
    }

    public final void setHandlerCheck(Function0<Unit> handlerCheck) {
        if (PatchProxy.proxy(new Object[]{handlerCheck}, this, changeQuickRedirect, false, 33194, new Class[]{Function0.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(handlerCheck, "handlerCheck");
        this.handlerCheck = handlerCheck;
    }
}
