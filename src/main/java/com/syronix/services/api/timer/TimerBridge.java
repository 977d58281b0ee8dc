/*
 * Contract to start a timer now or after a delay in milliseconds.
 */
package com.syronix.services.api.timer;

public interface TimerBridge {
    public void startTimer();
    public void startTimerDelayed(long millis);
}
