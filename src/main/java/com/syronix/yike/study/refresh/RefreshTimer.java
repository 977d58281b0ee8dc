/*
 * Schedules a delayed refresh notification on the main thread. start posts a callback after
 * delaySeconds. When it runs, the callback reads the listener at that moment and calls
 * onNeedRefresh. release drops the listener and cancels anything still pending. Because the
 * listener is read when the callback runs, setListener may be called before or after start.
 */
package com.syronix.yike.study.refresh;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RefreshTimer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long delaySeconds;
    private final Handler handler;
    private RefreshListener listener;

    public RefreshTimer(long delaySeconds) {
        this.delaySeconds = delaySeconds;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public final void setListener(RefreshListener refreshListener) {
        this.listener = refreshListener;
    }

    public final void start() {
        // When PatchProxy reports the call as supported, the rest of the method is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31324, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long seconds = this.delaySeconds;
        // A delay of zero or less schedules nothing, so start does nothing; a delay of 30 becomes
        // a post of 30000 ms.
        if (seconds > 0) {
            RefreshTimer refreshTimer = this;
            // Each call to start posts its own callback, so calling it twice without release leads
            // to two notifications.
            this.handler.postDelayed(() -> dispatchRefresh(refreshTimer), seconds * 1000);
        }
    }

    // Runs on the main thread once the delay has passed.
    private static final void dispatchRefresh(RefreshTimer refreshTimer) {
        if (PatchProxy.proxy(new Object[]{refreshTimer}, null, changeQuickRedirect, true, 31326, new Class[]{RefreshTimer.class}, Void.TYPE).isSupported) {
            return;
        }
        RefreshListener refreshListener = refreshTimer.listener;
        if (refreshListener != null) {
            refreshListener.onNeedRefresh();
        }
    }

    public final void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31325, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.listener = null;
        // Passing null removes every pending callback and message on this handler, so no scheduled
        // refresh fires after release.
        this.handler.removeCallbacksAndMessages(null);
    }
}
