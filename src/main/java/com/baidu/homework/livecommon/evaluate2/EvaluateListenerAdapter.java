/*
 * Contract for an evaluation driver: callers read its state and the last recorded voice path and
 * duration, and stop or cancel it. Both result hooks default to empty bodies, so implementers
 * override only the variant they need.
 */
package com.baidu.homework.livecommon.evaluate2;

import com.baidu.homework.livecommon.callback.EvaluateCallback2;

public interface EvaluateListenerAdapter {
    int getState();

    void stopEvaluate(EvaluateCallback2 listener);

    String getLastVoicePath();

    int getLastVoiceDuration();

    void cancelEvaluate();

    default void onEvaluateResult(String evalText, int userExamScore, String annotation, String res, String audio, String testImages, String queInfoCorrectAnswer, String mp3Url, String sequence, EvaluateCallback2 listener){}

    default void onEvaluateResultDetail(String evalText, int userExamScore, String annotation, String res, String audio, String testImages, String toneArray, boolean isStandard, boolean isMarksing, String stressArray, EvaluateCallback2 listener) {}
}
