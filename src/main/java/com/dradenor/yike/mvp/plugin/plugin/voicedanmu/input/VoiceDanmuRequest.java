package com.dradenor.yike.mvp.plugin.plugin.voicedanmu.input;

import android.view.ViewGroup;

/** What the voice danmu asks of its room: the layer it shows in, and its shown state and recording. */
public interface VoiceDanmuRequest {
    void onShow();

    void onHide();

    ViewGroup getParentView();

    void onStartRecord();

    void onStopRecord();
}
