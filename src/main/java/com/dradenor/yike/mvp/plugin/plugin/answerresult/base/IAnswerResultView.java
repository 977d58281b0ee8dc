package com.dradenor.yike.mvp.plugin.plugin.answerresult.base;

import android.app.Activity;

/** An answer-result popup: shown over an activity, then released. */
public interface IAnswerResultView {
    void setCallback(IAnswerShowCallback callback);

    void show(Activity activity);

    void release();
}
