/*
 * Runs on the main looper and holds the bar only weakly, so a pending hide message keeps no
 * destroyed bar alive. A message that arrives after the bar is collected does nothing.
 */
package com.dradenor.course_ai.player.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/** The controller bar's timer on the main thread: message 102 hides the bar. */
public class MediaTimeHandler extends Handler {
    static final int HIDE_BAR = 102;
    private final WeakReference<AiControllerBarServiceImpl> bar;

    public MediaTimeHandler(AiControllerBarServiceImpl bar) {
        super(Looper.getMainLooper());
        this.bar = new WeakReference<>(bar);
    }

    @Override
    public void handleMessage(Message msg) {
        AiControllerBarServiceImpl service = bar.get();
        // Other message codes are ignored.
        if (msg.what == HIDE_BAR && service != null) {
            service.hideView();
        }
    }
}
