/*
 * Implements TimerBridge with methods that do nothing, for callers that need a timer bridge but no
 * actual timing or delayed work.
 */
package com.baidu.homework.router.serviceimpl;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.services.api.timer.TimerBridge;

public class NoOpCallback implements TimerBridge {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NoOpCallback() {
    }

    @Override
    public void startTimer() {

    }

    @Override
    public void startTimerDelayed(long delay) {

    }
}
