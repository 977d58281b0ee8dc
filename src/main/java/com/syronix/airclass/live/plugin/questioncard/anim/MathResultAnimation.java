package com.syronix.airclass.live.plugin.questioncard.anim;

import android.app.Activity;
import android.view.ViewGroup;

/** The maths lessons' result page, shown the way LottieResultAnimation shows it. */
public class MathResultAnimation extends LottieResultAnimation {
    public MathResultAnimation(Activity activity, ViewGroup viewGroup) {
        super(activity, viewGroup);
    }
}
