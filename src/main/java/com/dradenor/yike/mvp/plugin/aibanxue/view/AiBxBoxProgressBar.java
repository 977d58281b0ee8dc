package com.dradenor.yike.mvp.plugin.aibanxue.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The blind box task's progress, in percent: it fills up to a new value, or jumps there. */
public class AiBxBoxProgressBar extends ProgressBar {
    private static final long FILL_MILLIS = 500L;

    public AiBxBoxProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void setProgress(int percent, boolean animate) {
        int value = Math.max(0, Math.min(100, percent));
        if (animate) {
            ObjectAnimator.ofInt(this, "progress", getProgress(), value).setDuration(FILL_MILLIS).start();
        } else {
            setProgress(value);
        }
    }
}
