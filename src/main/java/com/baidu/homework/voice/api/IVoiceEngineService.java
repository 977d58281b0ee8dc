package com.baidu.homework.voice.api;

import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

/** Creates the speech engine of a request and checks beforehand whether it can run. */
public interface IVoiceEngineService {
    /** Null when the request is refused (bad config, no microphone permission, no evaluator). */
    IEvaluateEngine createEvaluateEngine(RequestConfig requestConfig) throws Exception;

    /** type "evaluator": whether each evaluator that the request asks for can be built. */
    ConfigCheckResult checkRequestConfig(String type, RequestConfig requestConfig);
}
