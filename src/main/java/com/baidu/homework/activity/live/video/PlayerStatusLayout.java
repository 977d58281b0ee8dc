package com.baidu.homework.activity.live.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** The player's status over the video: a loading spinner, or nothing. */
public class PlayerStatusLayout extends FrameLayout {

    public enum PlayStatus {
        STATUS_LOADING,
        STATUS_HIDE
    }

    public PlayerStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public void setBackGroundColor(int color) {
        setBackgroundColor(color);
    }

    public void showPlayStatus(PlayStatus status) {
        setVisibility(status == PlayStatus.STATUS_LOADING ? VISIBLE : GONE);
    }
}
