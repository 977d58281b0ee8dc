/*
 * Builds and stops spinning animations on a view's rotation property. createRotateAnimator returns
 * an unstarted, endlessly repeating ObjectAnimator that the caller must start, and its $default
 * variant fills omitted angles from a bit mask. cancelAnimator undoes a spin by rewinding it
 * before cancelling. No state is held apart from the singleton INSTANCE.
 */
package com.syronix.yike.expand.log;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class RotateAnimHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final RotateAnimHelper INSTANCE;

    static {
        INSTANCE = new RotateAnimHelper();
    }

    private RotateAnimHelper() {

    }

    // mask 为默认参数掩码：起始角度默认 0，结束角度默认 360
    public static /* synthetic */ ObjectAnimator createRotateAnimator$default(RotateAnimHelper rotateAnimHelper, View view, float start, float end, int mask, Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rotateAnimHelper, view, new Float(start), new Float(end), new Integer(mask), obj}, null, changeQuickRedirect, true, 30672,
                new Class[]{RotateAnimHelper.class, View.class, Float.TYPE, Float.TYPE, Integer.TYPE, Object.class}, ObjectAnimator.class);
        if (proxy.isSupported) {
            return (ObjectAnimator) proxy.result;
        }
        // For example, mask = 6 ignores both start and end and yields a full turn from 0 to 360
        // degrees.
        return rotateAnimHelper.createRotateAnimator(view, (mask & 2) != 0 ? 0.0F : start, (mask & 4) != 0 ? 360.0F : end);
    }

    public final ObjectAnimator createRotateAnimator(View view, float start, float end) {
        ObjectAnimator animator;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Float(start), new Float(end)}, this, changeQuickRedirect, false, 30671, new Class[]{View.class, Float.TYPE, Float.TYPE}, ObjectAnimator.class);
        if (proxy.isSupported) {
            animator = (ObjectAnimator) proxy.result;
        } else {
            animator = ObjectAnimator.ofFloat(view, "rotation", new float[]{start, end});
            animator.setDuration(300);
            animator.setInterpolator(new LinearInterpolator());
            // With one turn every 300 ms at linear pacing, a 0-to-360 spin looks continuous and
            // never ends by itself.
            animator.setRepeatCount(ObjectAnimator.INFINITE);
        }
        return animator;
    }

    public final void cancelAnimator(ObjectAnimator objAnimator) {
        if (PatchProxy.proxy(new Object[]{objAnimator}, this, changeQuickRedirect, false, 30673, new Class[]{ObjectAnimator.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null animator is accepted and leaves the call with nothing to do.
        if (objAnimator != null) {
            // Rewinding to time 0 first sets the rotation back to the start angle; cancel alone
            // would leave the view frozen at whatever angle it had reached.
            objAnimator.setCurrentPlayTime(0);
        }
        if (objAnimator != null) {
            objAnimator.cancel();
        }
    }
}
