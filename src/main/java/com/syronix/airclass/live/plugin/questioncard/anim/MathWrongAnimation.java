package com.syronix.airclass.live.plugin.questioncard.anim;

import android.app.Activity;
import android.view.ViewGroup;

/** The maths lessons' result page, shown the way WebResultAnimation shows it. */
public class MathWrongAnimation extends WebResultAnimation {
    public MathWrongAnimation(Activity activity, ViewGroup viewGroup) {
        super(activity, viewGroup);
    }
}
