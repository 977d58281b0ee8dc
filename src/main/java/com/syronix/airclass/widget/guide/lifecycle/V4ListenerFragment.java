/*
 * Relays the start, stop, view-destroy and destroy callbacks of an androidx Fragment to an
 * optional LifecycleListener. Every override calls PatchProxy first and returns early when it
 * reports the call as supported; otherwise it calls super, then the listener when one is set.
 * onStart and onDestroy also log through GuideLogger.
 */
package com.syronix.airclass.widget.guide.lifecycle;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.widget.guide.log.GuideLogger;

public class V4ListenerFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    LifecycleListener listener;

    public void setListener(LifecycleListener listener) {
        // Holds a single listener: setting another replaces it, and null turns forwarding off.
        this.listener = listener;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22611, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        GuideLogger.log("onStart: ");
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22612, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        if (listener != null) {
            listener.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22613, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // This runs when the fragment's view hierarchy is torn down, before onDestroy, so the
        // listener can let go of view references here.
        super.onDestroyView();
        if (listener != null) {
            listener.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22614, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        GuideLogger.log("onDestroy: ");
        if (listener != null) {
            listener.onDestroy();
        }
    }
}
