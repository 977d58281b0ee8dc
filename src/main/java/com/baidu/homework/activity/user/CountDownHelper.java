/*
 * Wraps Android's CountDownTimer so that it records whether a countdown is running and how much
 * time was left at the last tick, and passes each tick and the finish on to a TickListener held
 * only weakly. setListener must be called before the timer starts, because onTick and onFinish
 * read listenerRef directly. Each method first offers the call to PatchProxy and skips its own
 * body when a patch reports it handled the call.
 */
package com.baidu.homework.activity.user;

import android.os.CountDownTimer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * 倒计时器，通过弱引用回调监听者
 */
public class CountDownHelper extends CountDownTimer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held weakly so the running timer does not keep the listener alive; once the listener is
     * collected, callbacks are silently dropped.
     */
    private WeakReference<TickListener> listenerRef;
    private long millisLeft; //倒计时剩余
    private boolean running = false; //是否正在计时

    public void setListener(TickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 3689, new Class[]{TickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.listenerRef = new WeakReference<>(listener);
    }

    public interface TickListener {
        void onTick2(long millisUntilFinished);
        void onFinish2();
    }

    public CountDownHelper(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public boolean isRunning() {
        return running;
    }

    public void startTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3690, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        running = true;
        // Reset to zero on each start; it holds a real value only after the first onTick.
        millisLeft = 0;
        super.start();
    }

    public void cancelTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3691, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.cancel();
        // Cleared here because CountDownTimer does not call onFinish after cancel, so nothing else
        // would reset the flag.
        running = false;
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3692, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        running = false;
        TickListener listener = listenerRef.get();
        if (listener != null) {
            listener.onFinish2();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 3693, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Set again on every tick, so the flag is true whenever ticks arrive, even if the timer
        // was started through start() rather than startTimer.
        running = true;
        millisLeft = millisUntilFinished;
        TickListener listener = listenerRef.get();
        if (listener != null) {
            listener.onTick2(millisUntilFinished);
        }
    }
}
