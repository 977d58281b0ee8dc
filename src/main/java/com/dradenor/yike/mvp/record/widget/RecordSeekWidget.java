package com.dradenor.yike.mvp.record.widget;

import android.content.Context;
import android.widget.SeekBar;

/** The seek bar over the control bar of a recorded lesson: how far the video has played. */
public class RecordSeekWidget extends SeekBar {
    public RecordSeekWidget(Context context) {
        super(context);
        setEnabled(false);
    }

    /** Marks the position (in seconds); the bar reaches as far as the video has been heard to play. */
    public void showPosition(int seconds) {
        if (seconds > getMax()) {
            setMax(seconds);
        }
        setProgress(seconds);
    }
}
