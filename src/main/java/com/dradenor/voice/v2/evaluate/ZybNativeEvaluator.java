// Stand-in for the on-device speech evaluator, whose engine is a native library. It takes the
// downloaded model it is built with, and on
// being given its callback it reports that no on-device engine can run (error 33), so that a mixed
// run goes on with the online evaluator and an on-device-only run ends with that error.
package com.dradenor.voice.v2.evaluate;

import com.dradenor.voice.audio_model.ModelResRoot;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.inter.Evaluator;
import com.dradenor.voice.v1.evaluate.news.inter.EvaluatorCallback;

public class ZybNativeEvaluator implements Evaluator {
    public static final int ERROR_NO_ENGINE = 33;

    private final ModelResRoot modelResRoot;
    private int status;

    public ZybNativeEvaluator(ModelResRoot modelResRoot) {
        this.modelResRoot = modelResRoot;
    }

    @Override
    public void applyConfig(GlobalConfig globalConfig, RequestConfig requestConfig) {
        status = 1;
    }

    @Override
    public void setCallback(EvaluatorCallback callback) {
        status = 4;
        if (callback != null) {
            callback.onError(this, ERROR_NO_ENGINE, "ZybNativeEvaluator,no on-device engine for model " + modelResRoot.dirPath);
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void feed(int dataType, byte[] data, int length) {
    }

    @Override
    public void stop() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public int setValue(Type type, Object value) {
        if (type == Type.EVALUATOR_STATUS && value instanceof Integer) {
            status = (Integer) value;
        }
        return 0;
    }

    @Override
    public int getValue(Type type, Object... extra) {
        if (type == Type.EVALUATOR_TYPE) {
            return 1;
        }
        if (type == Type.EVALUATOR_STATUS) {
            if (extra != null && extra.length > 0 && extra[0] instanceof EvaluatorInnerObj) {
                ((EvaluatorInnerObj) extra[0]).errorCode = ERROR_NO_ENGINE;
                ((EvaluatorInnerObj) extra[0]).errorMsg = "no on-device engine";
            }
            return status;
        }
        return 0;
    }
}
