package com.dradenor.yike.mvp.plugin.bar;

import android.widget.TextView;

import java.util.Locale;

/** The clock on the control bar: what it counts is the room's; it shows it as minutes and seconds. */
public abstract class AbsLiveTimerManager {
    protected final TextView timeView;

    protected AbsLiveTimerManager(TextView timeView) {
        this.timeView = timeView;
    }

    /** Starts counting, once the bar shows. */
    public abstract void start();

    public abstract void release();

    protected void showTime(long millis) {
        long seconds = millis / 1000;
        timeView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }
}
