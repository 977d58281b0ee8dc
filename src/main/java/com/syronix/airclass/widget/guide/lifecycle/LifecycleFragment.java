/*
 * Forwards the lifecycle callbacks of a framework android.app.Fragment to an optional
 * LifecycleListener, so other code can react when the host starts, stops and is torn down. Each
 * override runs PatchProxy first and returns early when it reports the call as supported;
 * otherwise it calls super, then the listener if one is set. onStart and onDestroy also write a
 * GuideLogger line.
 */
package com.syronix.airclass.widget.guide.lifecycle;

import android.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.widget.guide.log.GuideLogger;

public class LifecycleFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    LifecycleListener listener;

    public void setListener(LifecycleListener listener) {
        // Only one listener is held: a later call replaces it, and passing null stops forwarding.
        this.listener = listener;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22607, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // super runs before the listener, so the listener is told only after the framework has
        // finished its own handling.
        super.onStart();
        GuideLogger.log("onStart: ");
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22608, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        if (listener != null) {
            listener.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22609, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        if (listener != null) {
            listener.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22610, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        GuideLogger.log("onDestroy: ");
        if (listener != null) {
            listener.onDestroy();
        }
    }
}
