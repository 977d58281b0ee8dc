/*
 * Every method passes the reporting evaluator first, so an engine that runs an online and an
 * on-device evaluator together can tell whose ready, error, result or end it got.
 */
package com.dradenor.voice.v1.evaluate.news.inter;

import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;

/** What an evaluator tells its engine. */
public interface EvaluatorCallback {
    void onReady(Evaluator evaluator);

    void onError(Evaluator evaluator, int errCode, String errMsg);

    void onResult(Evaluator evaluator, EvaluateResponse response);

    void onResultV2(Evaluator evaluator, EvaluateResponse response, String result);

    void onEnd(Evaluator evaluator, int code);
}
