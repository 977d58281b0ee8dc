package com.dradenor.voice.v1.evaluate.news.inter;

import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;

import org.json.JSONException;

/** What an engine tells its caller about the run, on the main thread. */
public interface EngineCallback {
    void onReady();

    void onReconnect();

    void onError(int errCode, String errMsg);

    void onResult(EvaluateResponse response) throws JSONException;

    void onResultV2(String result) throws JSONException;

    void onEnd();
}
