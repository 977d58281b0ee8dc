package com.dradenor.yike.mvp.plugin.plugin.answerresult.base;

/** What an answer-result popup reports: that it showed, that it could not show, that it closed. */
public interface IAnswerShowCallback {
    void onShowSuccess();

    void onShowError();

    void onClosed();
}
