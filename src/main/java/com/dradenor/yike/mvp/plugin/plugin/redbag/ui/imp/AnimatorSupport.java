/*
 * Builds property animators for views that are ready to start: an endless rotation and a drop-in
 * entrance with a fade. Neither method starts its animator. The caller starts the returned object
 * and, for the endless rotation, must also stop it.
 */
package com.dradenor.yike.mvp.plugin.plugin.redbag.ui.imp;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AnimatorSupport {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ObjectAnimator animateRotate(View target, Float from, Float to){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{target, from, to}, null, changeQuickRedirect, true, 52599, new Class[]{View.class, Float.class, Float.class}, ObjectAnimator.class);
        if (proxyResult.isSupported) {
            return (ObjectAnimator) proxyResult.result;
        }
        // Rotation runs from `from` to `to` degrees every 6 seconds at constant speed. A repeat
        // count of -1 means infinite, so 0 to 360 spins until it is cancelled.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation",from,to);
        animator.setDuration(6000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(-1);
        return animator;
    }
    public static AnimatorSet animateNameShow(View target, Float from, long duration){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{target, from, new Long(duration)}, null, changeQuickRedirect, true, 52600, new Class[]{View.class, Float.class, Long.TYPE}, AnimatorSet.class);
        if (proxyResult.isSupported) {
            return (AnimatorSet) proxyResult.result;
        }
        AnimatorSet result = new AnimatorSet();
        // The set's duration applies to both child animators, so the slide and the fade finish
        // together.
        result.setDuration(duration);
        result.setInterpolator(new OvershootInterpolator());
        // Slides from the given vertical offset back to the view's laid-out position; a negative
        // from drops the view in from above.
        ObjectAnimator showDown = ObjectAnimator.ofFloat(target, "translationY",from, 0f);
        showDown.setInterpolator(new AccelerateInterpolator());
        // Alpha keyframes are spread evenly over the duration, starting partly visible at 0.3.
        ObjectAnimator showAlpha =  ObjectAnimator.ofFloat(target, "alpha",0.3f,0.5f,0.8f,1f);
        showDown.setInterpolator(new AccelerateInterpolator());
        result.playTogether(showDown,showAlpha);
        return result;
    }
}
