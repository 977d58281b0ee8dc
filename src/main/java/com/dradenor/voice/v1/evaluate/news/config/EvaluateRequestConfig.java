package com.dradenor.voice.v1.evaluate.news.config;

import android.content.Context;

import com.dradenor.voice.v1.evaluate.news.inter.EvaluateCallback;

/** A request that scores speech against a reference text; its events go to evaluateCallback. */
public class EvaluateRequestConfig extends RequestConfig {
    public EvaluateCallback evaluateCallback;

    public EvaluateRequestConfig(Context context) {
        super(context);
    }
}
