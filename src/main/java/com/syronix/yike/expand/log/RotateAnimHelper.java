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

    // i 为默认参数掩码：起始角度默认 0，结束角度默认 360
    public static /* synthetic */ ObjectAnimator createRotateAnimator$default(RotateAnimHelper rotateAnimHelper, View view, float f, float f2, int i, Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rotateAnimHelper, view, new Float(f), new Float(f2), new Integer(i), obj}, null, changeQuickRedirect, true, 30672,
                new Class[]{RotateAnimHelper.class, View.class, Float.TYPE, Float.TYPE, Integer.TYPE, Object.class}, ObjectAnimator.class);
        if (proxy.isSupported) {
            return (ObjectAnimator) proxy.result;
        }
        // For example, i = 6 ignores both f and f2 and yields a full turn from 0 to 360 degrees.
        return rotateAnimHelper.createRotateAnimator(view, (i & 2) != 0 ? 0.0F : f, (i & 4) != 0 ? 360.0F : f2);
    }

    /**
     * This builds the animator but does not start it. The caller must start it and later pass it
     * to cancelAnimator.
     */
    public final ObjectAnimator createRotateAnimator(View view, float start, float end) {
        ObjectAnimator animator;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Float(start), new Float(end)}, this, changeQuickRedirect, false, 30671, new Class[]{View.class, Float.TYPE, Float.TYPE}, ObjectAnimator.class);
        if (proxy.isSupported) {
            animator = (ObjectAnimator) proxy.result;
        } else {
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "rotation", new float[]{start, end});
            animator2.setDuration(300);
            animator2.setInterpolator(new LinearInterpolator());
            // -1 is ObjectAnimator.INFINITE. With one turn every 300 ms at linear pacing, a
            // 0-to-360 spin looks continuous and never ends by itself.
            animator2.setRepeatCount(-1);
            animator = animator2;
        }
        return animator;
    }

    public final void cancelAnimator(ObjectAnimator objAnimator) {
        if (PatchProxy.proxy(new Object[]{objAnimator}, this, changeQuickRedirect, false, 30673, new Class[]{ObjectAnimator.class}, Void.TYPE).isSupported) {
            return;
        }
        if (objAnimator != null) {
            // Rewinding first leaves the view at the start angle instead of wherever the spin
            // stopped. A null animator is ignored.
            objAnimator.setCurrentPlayTime(0);
        }
        if (objAnimator != null) {
            objAnimator.cancel();
        }
    }
}
