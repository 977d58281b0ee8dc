package com.syronix.airclass.live.plugin.mic.common;

import android.view.View;

/** What the hands-up view asks of the mic plug-in. */
public interface HandsUpCallback {
    void addSplitScreenHandsView(View view);

    void dismissDialog();

    /** Asks the student to confirm taking the hand down. */
    void showRequstDialog();
}
