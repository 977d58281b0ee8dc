/*
 * Forwards a view's window attach and detach events to an AttachStateWidget delegate through a
 * one-shot listener. monitor adds the listener. It passes every attach through until the first
 * detach, where it unregisters itself before forwarding, so later attach cycles are no longer
 * reported.
 */
package com.dradenor.yike.mvp.plugin.plugin.redbag.ui;

import android.view.View;

import com.baidu.homework.livecommon.widget.AttachStateWidget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewAttachDelegateAssistant {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Implemented by views that accept an attach-state delegate from outside.
     */
    public interface IOnViewAttachStateDelegate {
        void setOnViewAttachStateCallback(AttachStateWidget.AttachStateDelegate delegate);
    }

    public static void monitor(final View dist, final AttachStateWidget.AttachStateDelegate delegate) {
        if (PatchProxy.proxy(new Object[]{dist, delegate}, null, changeQuickRedirect, true, 52596, new Class[]{View.class, AttachStateWidget.AttachStateDelegate.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null view gets no listener. A null delegate still gets a listener, which then forwards
        // nothing.
        if (dist == null) {
            return;
        }
        dist.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 52597, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (delegate != null) {
                    delegate.onViewAttachedToWindow(v);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 52598, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Removing the listener inside the callback ends monitoring after one detach and
                // stops the listener, and the delegate it captures, from staying on the view.
                dist.removeOnAttachStateChangeListener(this);
                if (delegate != null) {
                    delegate.onViewDetachedFromWindow(v);
                }
            }
        });
    }
}
