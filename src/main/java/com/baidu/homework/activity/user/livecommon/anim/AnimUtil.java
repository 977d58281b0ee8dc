package com.baidu.homework.activity.user.livecommon.anim;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;

/** Animations of the login pages. */
public class AnimUtil {

    private AnimUtil() {
    }

    /** Shakes the page sideways, to point at what the user still has to do on it. */
    public static void playShakeAnimation(Activity activity) {
        if (activity == null) {
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        ObjectAnimator.ofFloat(content, View.TRANSLATION_X, 0f, -12f, 12f, -8f, 8f, -4f, 4f, 0f)
                .setDuration(400)
                .start();
    }
}
