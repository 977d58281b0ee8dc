package com.dradenor.voice.v1.evaluate.news.config;

import android.content.Context;

import com.dradenor.voice.v1.evaluate.news.inter.RecognitionCallback;

/** A request that turns speech into text; its events go to recognitionCallback. */
public class RecognitionRequestConfig extends RequestConfig {
    public RecognitionCallback recognitionCallback;

    public RecognitionRequestConfig(Context context) {
        super(context);
    }
}
