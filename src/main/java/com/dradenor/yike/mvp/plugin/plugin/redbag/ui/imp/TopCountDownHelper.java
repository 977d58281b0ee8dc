/*
 * Runs a five-second countdown that reports the remaining whole seconds to a listener about once a
 * second. start restarts the single shared timer from the beginning. release cancels the timer and
 * drops the listener, so no further ticks are delivered.
 */
package com.dradenor.yike.mvp.plugin.plugin.redbag.ui.imp;

import android.os.CountDownTimer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TopCountDownHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OnListener listener;

    public TopCountDownHelper(OnListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52601, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancelling before starting makes repeated calls restart the count from five seconds.
        startCountDownTimer.cancel();
        startCountDownTimer.start();
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52602, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startCountDownTimer.cancel();
        listener = null;
    }

    private CountDownTimer startCountDownTimer = new CountDownTimer(5 * 1000, 1000) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 52603, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Integer division truncates, so 3400 ms left reports 3, the number of whole seconds
            // still remaining.
            int time = (int) (millisUntilFinished / 1000);

            if (time < 0) {
                time = 0;
            }
            if (listener != null) {
                listener.onTick(time);
            }
            // The timer stops itself once it reports zero.
            if (time == 0) {
                startCountDownTimer.cancel();
            }
        }

        @Override
        public void onFinish() {

        }
    };

    public interface OnListener {
        void onTick(int time);
    }


}
