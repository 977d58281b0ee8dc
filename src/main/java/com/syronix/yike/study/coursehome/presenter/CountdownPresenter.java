/*
 * Keeps at most one RefreshTimer. Starting a countdown stops any running one first, and
 * stopCountdown stops and clears it, so a stopped countdown never calls its listener.
 */
package com.syronix.yike.study.coursehome.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.yike.study.refresh.RefreshListener;
import com.syronix.yike.study.refresh.RefreshTimer;

public abstract class CountdownPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /** 倒计时 */
    private RefreshTimer refreshTimer = null;

    /**
     * 开始倒计时
     */
    public void startCountdown(long totalSeconds, RefreshListener listener) {
        // Stopping the previous timer keeps only one countdown alive, so an older listener cannot
        // trigger an extra reload.
        if (refreshTimer != null) {
            refreshTimer.release();
        }

        refreshTimer = new RefreshTimer(totalSeconds);
        refreshTimer.setListener(listener);
        refreshTimer.start();
    }

    /**
     * 停止倒计时
     */
    public void stopCountdown() {
        if (refreshTimer != null) {
            refreshTimer.release();
        }
        refreshTimer = null;
    }
}
