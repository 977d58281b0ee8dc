package com.syronix.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The secure Lottie view under the name that the study-companion box views use. */
public class SecureLottieAnimationViewV2 extends SecureLottieAnimationView {
    public SecureLottieAnimationViewV2(Context context) {
        super(context);
    }

    public SecureLottieAnimationViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecureLottieAnimationViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
