/*
 * Stops a Lottie animation view and hides it; a null view is ignored.
 */
package com.dradenor.yike.mvp.util;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.airbnb.lottie.LottieAnimationView;

/**
 * 一个就是Lottie动画使用后要释放
 */
public class LottieClearUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void releaseLottie(LottieAnimationView lottieAnimationView) {
        if (PatchProxy.proxy(new Object[]{lottieAnimationView}, null, changeQuickRedirect, true, 55680, new Class[]{LottieAnimationView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != lottieAnimationView) {
            // Pausing and cancelling end playback, and removing the animator listeners keeps their
            // callbacks from firing afterwards; the view is then set to GONE so it takes no layout
            // space.
            lottieAnimationView.pauseAnimation();
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.removeAllAnimatorListeners();
            lottieAnimationView.setVisibility(View.GONE);
        }
    }
}
