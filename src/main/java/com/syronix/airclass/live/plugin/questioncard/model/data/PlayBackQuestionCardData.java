package com.syronix.airclass.live.plugin.questioncard.model.data;

import android.view.ViewGroup;

/** Where a playback screen shows its question card. */
public class PlayBackQuestionCardData {
    public final ViewGroup container;

    public PlayBackQuestionCardData(ViewGroup container) {
        this.container = container;
    }
}
