package com.syronix.airclass.live.plugin.questioncard.model.data;

import android.view.ViewGroup;

/** Where a live room shows its question card. */
public class LiveQuestionCardData {
    public final ViewGroup container;

    public LiveQuestionCardData(ViewGroup container) {
        this.container = container;
    }
}
