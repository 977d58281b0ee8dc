/*
 * Engine creation is passed straight to the SDK's EvaluateManager singleton. A request config is
 * checked by having a fresh EvaluatorFactory pre-create its evaluators. The result is then
 * compared with the config's runZybEvaluator and runZybNativeEvaluator flags.
 */
package com.baidu.homework.voice;

import com.baidu.homework.voice.api.ConfigCheckResult;
import com.baidu.homework.voice.api.IEvaluateEngine;
import com.baidu.homework.voice.api.IVoiceEngineService;
import com.dradenor.voice.util.InitWatcher;
import com.dradenor.voice.v1.evaluate.news.EvaluateManager;
import com.dradenor.voice.v1.evaluate.news.EvaluatorFactory;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.inter.Evaluator;

import java.util.List;

/** The speech engines of the app, built by the SDK's EvaluateManager. */
public class VoiceEngineServiceImpl implements IVoiceEngineService {
    @Override
    public IEvaluateEngine createEvaluateEngine(RequestConfig requestConfig) throws Exception {
        return EvaluateManager.getInstance().createEvaluateEngine(requestConfig);
    }

    @Override
    public ConfigCheckResult checkRequestConfig(String type, RequestConfig requestConfig) {
        // A null config is refused before any factory is built, with a fixed message and no
        // watcher involved.
        if (requestConfig == null) {
            return new ConfigCheckResult(false, "requestConfig == null");
        }
        InitWatcher watcher = new InitWatcher();
        EvaluatorFactory factory = new EvaluatorFactory();
        // The watcher is attached before pre-creation so that whatever it records during it comes
        // back as the result's errMsg.
        factory.setInitWatcher(watcher);
        boolean hasOnline = false;
        boolean hasNative = false;
        List<Evaluator> evaluators = factory.preCreateEvaluatorList(requestConfig);
        for (Evaluator evaluator : evaluators) {
            // EVALUATOR_TYPE 1 counts as native; any other value counts as online.
            if (evaluator.getValue(Evaluator.Type.EVALUATOR_TYPE) == 1) {
                hasNative = true;
            } else {
                hasOnline = true;
            }
        }
        // Example: with both flags set but only a type-1 evaluator built, hasOnline is false and
        // the result is invalid.
        boolean valid = !evaluators.isEmpty()
                && (!requestConfig.runZybEvaluator || hasOnline)
                && (!requestConfig.runZybNativeEvaluator || hasNative);
        return new ConfigCheckResult(valid, watcher.getErrMsg());
    }
}
