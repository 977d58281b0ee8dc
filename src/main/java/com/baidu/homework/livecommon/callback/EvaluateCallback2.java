/*
 * Callbacks for one evaluation: begin, volume updates, an end code and a scored result; only
 * onStop3Stream has an empty default, so implementers may leave it out.
 */
package com.baidu.homework.livecommon.callback;

import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;

public interface EvaluateCallback2 {
    public void onBegin();

    public default void onStop3Stream() {
    }

    public void onUpdateVolume(int volume);

    void onEnd(int errorNo);

    public void onResult(double score, String recogContent, String serverPcm, String testContent, String word, String rawJsonRes, EvaluateResponse response2);
}
