package com.syronix.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The secure Lottie view as the AI companion's layouts name it. */
public class SecureLottieAnimationViewV2 extends SecureLottieAnimationView {
    public SecureLottieAnimationViewV2(Context context) {
        super(context);
    }

    public SecureLottieAnimationViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
