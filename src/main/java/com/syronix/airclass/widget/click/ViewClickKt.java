/*
 * Installs click listeners that pass through ClickThrottle. setThrottledClickListener wraps the
 * caller's listener in a lambda, and every click then goes to invokeUnlessThrottled, which
 * forwards it only when the shared throttle reports the click as not rapid.
 */
package com.syronix.airclass.widget.click;

import android.view.View;
import android.view.View.OnClickListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.internal.Intrinsics;

public final class ViewClickKt {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final void setThrottledClickListener(View view, OnClickListener listener) {
        // If PatchProxy reports the call as supported, the body is skipped and no listener is
        // installed on the view.
        if (PatchProxy.proxy(new Object[]{view, listener}, null, changeQuickRedirect, true, 22441, new Class[]{View.class, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null view or listener throws NullPointerException here, before the view's current
        // listener is replaced.
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(listener, "l");
        // The wrapper is what gets installed, so every click passes through ClickThrottle before
        // reaching listener.
        view.setOnClickListener(clickedView -> invokeUnlessThrottled(listener, clickedView));
    }

    private static final void invokeUnlessThrottled(OnClickListener listener, View view) {
        if (PatchProxy.proxy(new Object[]{listener, view}, null, changeQuickRedirect, true, 22442, new Class[]{OnClickListener.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(listener, "$l");
        // Clicks that follow the previous one too quickly are dropped
        if (!ClickThrottle.INSTANCE.isRapidClick()) {
            listener.onClick(view);
        }
    }
}
