package com.dradenor.voice.v1.evaluate.news.inter;

import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

/**
 * One evaluator of an engine (online or on-device): configured, given its callback, started, fed
 * audio and ended. EVALUATOR_TYPE is 0 online and 1 on-device; EVALUATOR_STATUS is 1 configured,
 * 2 running, 3 done and 4 failed.
 */
public interface Evaluator {
    enum Type {
        EVALUATOR_TYPE,
        EVALUATOR_STATUS
    }

    /** Filled with the last error when passed to getValue(EVALUATOR_STATUS, obj). */
    class EvaluatorInnerObj {
        public int errorCode;
        public String errorMsg = "";
    }

    void applyConfig(GlobalConfig globalConfig, RequestConfig requestConfig);

    void setCallback(EvaluatorCallback callback);

    void start();

    void feed(int dataType, byte[] data, int length);

    void stop();

    void cancel();

    void destroy();

    int setValue(Type type, Object value);

    int getValue(Type type, Object... extra);
}
