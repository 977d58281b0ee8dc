package com.dradenor.yike.mvp.plugin.plugin.answerresult.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The student's way to the next label: one step a question of the label, the steps answered
 * right before this answer already filled, then the bar fills up to the right answers now.
 */
public class MixInteractionProgressBar extends ProgressBar {
    private static final long FILL_MILLIS = 600L;
    private int rightNum;
    private int preRightNum;
    private int topicCount;
    private ObjectAnimator fill;

    public MixInteractionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void updateCurrentLabelRightNum(int rightNum) {
        this.rightNum = rightNum;
    }

    public void updateCurrentLabelPreRightNum(int preRightNum) {
        this.preRightNum = preRightNum;
    }

    public void updateTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public void createProgressBar() {
        setMax(Math.max(topicCount, 1));
        setProgress(Math.min(preRightNum, getMax()));
        fill = ObjectAnimator.ofInt(this, "progress", getProgress(), Math.min(rightNum, getMax())).setDuration(FILL_MILLIS);
        fill.start();
    }

    public void release() {
        if (fill != null) {
            fill.cancel();
            fill = null;
        }
    }
}
