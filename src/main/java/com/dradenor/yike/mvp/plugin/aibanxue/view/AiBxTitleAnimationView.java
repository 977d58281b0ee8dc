package com.dradenor.yike.mvp.plugin.aibanxue.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The title picture of a blind box popup: it springs in with the bounce scale. */
public class AiBxTitleAnimationView extends AppCompatImageView {
    public AiBxTitleAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        AiBxBounceScaleAnimation.Companion.with(this).start();
    }
}
