/*
 * Spins a view without end, one full turn per second, and keeps the running animator so stop can
 * reset and cancel it.
 */
package com.dradenor.yk.js.edit.view;

import android.animation.ObjectAnimator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.internal.Intrinsics;

/**
 * 旋转动画帮助类
 *
 */
public final class CircleAnimation {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ObjectAnimator valueAnimator;

    public final void animate(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 59050, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(view, "view");
        // Stopping first means a repeated animate never leaves an earlier animator spinning
        // alongside the new one.
        stop();
        ObjectAnimator animation = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 360.0f);
        animation.setDuration(1000L);
        // Repeat count -1 is ObjectAnimator.INFINITE and mode 1 is RESTART, so each turn starts
        // again from 0 degrees.
        animation.setRepeatCount(-1);
        animation.setRepeatMode(1);
        animation.start();
        this.valueAnimator = animation;
    }

    public final void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59051, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ObjectAnimator objectAnimator = this.valueAnimator;
        if (objectAnimator != null) {
            // Seeking to time 0 before cancel puts the view back at rotation 0, since cancel alone
            // would leave it at its current angle.
            objectAnimator.setCurrentPlayTime(0L);
        }
        ObjectAnimator objectAnimator2 = this.valueAnimator;
        if (objectAnimator2 != null) {
            objectAnimator2.cancel();
        }
        // Cleared so that a second stop call does nothing.
        this.valueAnimator = null;
    }
}
