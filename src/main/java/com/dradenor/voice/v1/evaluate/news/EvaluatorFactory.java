/*
 * Builds the speech evaluators for one request from its RequestConfig: an online evaluator and a
 * native evaluator, each chosen or refused by a chain of config checks. Both list methods call the
 * online builder first and the native builder second, so when the online evaluator is built it
 * always sits at index 0. In the unpatched code each refusal returns null and appends a
 * VOICE_STATUS step to VoiceState. Most refusals also pass a message to the optional InitWatcher,
 * and the native builder additionally reports a numbered statistic through ExtraDotUtils.
 */
package com.dradenor.voice.v1.evaluate.news;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.audio_model.ModelResRoot;
import com.dradenor.voice.audio_model.ModelUtils;
import com.dradenor.voice.util.InitWatcher;
import com.dradenor.voice.util.VoiceState;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.inter.Evaluator;
import com.dradenor.voice.v1.evaluate.utils.ExtraDotUtils;
import com.dradenor.voice.v2.evaluate.ZybNativeEvaluator;
import com.dradenor.voice.v2.evaluate.ZybOnlineEvaluatorV2;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建评测器类.
 */
public class EvaluatorFactory {
    /**
     * Passed to every PatchProxy.proxy call below. When the patch layer reports isSupported, the
     * method returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional sink for error messages. It stays null until setInitWatcher is called, and until
     * then recordErrorMsg drops every message.
     */
    private InitWatcher initWatcher;

    public void setInitWatcher(InitWatcher initWatcher) {
        this.initWatcher = initWatcher;
    }

    /**
     * Appends errorMsg to the InitWatcher if one was set, and otherwise does nothing. Reading the
     * field into a local makes the null check and the call use the same reference.
     */
    private void recordErrorMsg(String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 40928, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        InitWatcher initWatcher = this.initWatcher;
        if (initWatcher != null) {
            initWatcher.appendErrMsg(errorMsg);
        }
    }

    /**
     * Builds the same online-then-native list as createEvaluatorList, but adds no 6 or 6.1 status
     * steps of its own. It also leaves requestConfig.runZybNativeEvaluator untouched when no
     * native evaluator is built. The result is never null; it may be empty and holds at most two
     * evaluators.
     */
    public List<Evaluator> preCreateEvaluatorList(RequestConfig requestConfig) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestConfig}, this, changeQuickRedirect, false, 40929, new Class[]{RequestConfig.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        Evaluator onlineEvaluator = createZybClouldEvaluator(requestConfig);
        Evaluator nativeEvaluator = createZybNativeEvaluator(requestConfig);
        List<Evaluator> evaluators = new ArrayList<>();
        if (onlineEvaluator != null) {
            evaluators.add(onlineEvaluator);
        }
        if (nativeEvaluator != null) {
            evaluators.add(nativeEvaluator);
        }
        return evaluators;
    }

    public List<Evaluator> createEvaluatorList(RequestConfig requestConfig) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestConfig}, this, changeQuickRedirect, false, 40930, new Class[]{RequestConfig.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Marks the start (6) of list creation here and its end (6.1) below. The builders add
        // their own 7.x and 8.x steps in between.
        VoiceState.getInstance().appendState("VOICE_STATUS", "6");
        Evaluator onlineEvaluator = createZybClouldEvaluator(requestConfig);
        Evaluator nativeEvaluator = createZybNativeEvaluator(requestConfig);
        List<Evaluator> evaluators = new ArrayList<>();
        if (onlineEvaluator != null) {
            evaluators.add(onlineEvaluator);
        }
        if (nativeEvaluator != null) {
            evaluators.add(nativeEvaluator);
        } else if (requestConfig != null) {
            requestConfig.runZybNativeEvaluator = false;
        }
        VoiceState.getInstance().appendState("VOICE_STATUS", "6.1");
        return evaluators;
    }

    /**
     * Decides in this order: a null config, a null zybRequestConfig or isEvaluateRecord false
     * refuses; operation type 1 always yields an online evaluator; a Chinese request with score
     * type 1, 3 or 5 refuses; otherwise runZybEvaluator decides. The evaluator is
     * ZybOnlineEvaluatorV2 when zybRequestConfig.isSelectV2() is true, else ZybOnlineEvaluator.
     */
    public Evaluator createZybClouldEvaluator(RequestConfig requestConfig) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestConfig}, this, changeQuickRedirect, false, 40931, new Class[]{RequestConfig.class}, Evaluator.class);
        if (proxy.isSupported) {
            return (Evaluator) proxy.result;
        }
        VoiceState.getInstance().appendState("VOICE_STATUS", "7");
        if (requestConfig == null || requestConfig.zybRequestConfig == null || !requestConfig.isEvaluateRecord) {
            recordErrorMsg("config is null or isEvaluateRecord is false or no network");
            VoiceState.getInstance().appendState("VOICE_STATUS", "7.1");
            return null;
        } else if (requestConfig.getOperationType() == 1) {
            VoiceState.getInstance().appendState("VOICE_STATUS", "7.2");
            return requestConfig.zybRequestConfig.isSelectV2() ? new ZybOnlineEvaluatorV2() : new ZybOnlineEvaluator();
        } else if (requestConfig.isChinese && (requestConfig.mScoreType == 1 || requestConfig.mScoreType == 3 || requestConfig.mScoreType == 5)) {
            recordErrorMsg("chinese online evaluate just support type: 1,3,5, not support type: " + requestConfig.mScoreType);
            VoiceState.getInstance().appendState("VOICE_STATUS", "7.3");
            return null;
        } else if (requestConfig.runZybEvaluator) {
            VoiceState.getInstance().appendState("VOICE_STATUS", "7.4");
            return requestConfig.zybRequestConfig.isSelectV2() ? new ZybOnlineEvaluatorV2() : new ZybOnlineEvaluator();
        } else {
            VoiceState.getInstance().appendState("VOICE_STATUS", "7.5");
            return null;
        }
    }

    /**
     * Returns a ZybNativeEvaluator only when all of these hold: a non-null config,
     * isEvaluateRecord true, an operation type other than 1, runZybNativeEvaluator true, Chinese
     * language, a score type other than 1, 3 and 5, a source type other than FILE_DATA, and a
     * ready model. Each refusal reports its own statistic (6_1_1, or 6_1 to 6_5) and its own
     * VOICE_STATUS step (8.1.1, 8, or 8.1 to 8.4).
     */
    public Evaluator createZybNativeEvaluator(RequestConfig requestConfig) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestConfig}, this, changeQuickRedirect, false, 40932, new Class[]{RequestConfig.class}, Evaluator.class);
        if (proxy.isSupported) {
            return (Evaluator) proxy.result;
        }
        // Handled first because every later branch, including the final else, reads fields of
        // requestConfig.
        if (requestConfig == null) {
            ExtraDotUtils.onStatistic(null, "6_1_1 (true)");
            VoiceState.getInstance().appendState("VOICE_STATUS", "8.1.1");
            return null;
        }
        boolean isFileData = false;
        if (requestConfig.isEvaluateRecord && requestConfig.getOperationType() != 1) {
            // Statistic 6_2 records which of the two conditions failed. For example, a
            // native-enabled English request reports "6_2 (false, true)".
            if (!requestConfig.runZybNativeEvaluator || !requestConfig.isChinese) {
                recordErrorMsg("[NativeEvaluator]runZybNativeEvaluator is false or not chinese evaluate");
                ExtraDotUtils.onStatistic(requestConfig, String.format("6_2 (%b, %b)", Boolean.valueOf(!requestConfig.runZybNativeEvaluator), Boolean.valueOf(!requestConfig.isChinese)));
                VoiceState.getInstance().appendState("VOICE_STATUS", "8.1");
                return null;
            } else if (requestConfig.isChinese && (requestConfig.mScoreType == 1 || requestConfig.mScoreType == 3 || requestConfig.mScoreType == 5)) {
                recordErrorMsg("[NativeEvaluator]mScoreType wrong! evaluate just support type: 1,3,5, not support type: " + requestConfig.mScoreType);
                Object[] objArr = new Object[4];
                objArr[0] = Boolean.valueOf(requestConfig.isChinese);
                objArr[1] = Boolean.valueOf(requestConfig.mScoreType == 1);
                objArr[2] = Boolean.valueOf(requestConfig.mScoreType == 3);
                objArr[3] = Boolean.valueOf(requestConfig.mScoreType == 5);
                ExtraDotUtils.onStatistic(requestConfig, String.format("6_3 (%b, %b, %b, %b)", objArr));
                VoiceState.getInstance().appendState("VOICE_STATUS", "8.2");
                return null;
            } else {
                // A null recordConfig passes this check, so only an explicit FILE_DATA source is
                // refused here.
                if (requestConfig.recordConfig != null && requestConfig.recordConfig.sourceTpe == Constant.SourceTypeEnum.FILE_DATA) {
                    recordErrorMsg("[NativeEvaluator]sourceTpe wrong! do not support mp3. only support pcm!");
                    Object[] objArr2 = new Object[2];
                    objArr2[0] = Boolean.valueOf(requestConfig.recordConfig != null);
                    if (requestConfig.recordConfig.sourceTpe == Constant.SourceTypeEnum.FILE_DATA) {
                        isFileData = true;
                    }
                    objArr2[1] = Boolean.valueOf(isFileData);
                    ExtraDotUtils.onStatistic(requestConfig, String.format("6_4 (%b, %b)", objArr2));
                    VoiceState.getInstance().appendState("VOICE_STATUS", "8.3");
                    return null;
                }
                // Called once every config check has passed but before the model is looked up, so
                // it runs even when the model then turns out not to be ready.
                ModelUtils.markNativeEvaluatorUsed();
                // Returns the cached active model for the language if one is set, and otherwise
                // the result of ModelUtils.checkModel.
                ModelResRoot modelResRoot = ModelManagerUtils.getInstance().getCheckModelModelResRoot(requestConfig.isChinese);
                if (modelResRoot == null) {
                    recordErrorMsg("[NativeEvaluator]evaluate model not ready!");
                    ExtraDotUtils.onStatistic(requestConfig, String.format("6_5 (%b)", Boolean.valueOf(modelResRoot == null)));
                    VoiceState.getInstance().appendState("VOICE_STATUS", "8.4");
                    return null;
                }
                VoiceState.getInstance().appendState("VOICE_STATUS", "8.5");
                // Storing the found model as active means the next request for this language skips
                // ModelUtils.checkModel.
                ModelManagerUtils.getInstance().setActiveModelResRoot(requestConfig.isChinese, modelResRoot);
                return new ZybNativeEvaluator(modelResRoot);
            }
        } else {
            // Reached when isEvaluateRecord is false or the operation type is 1. Statistic 6_1
            // records both conditions; for example, an operation-type-1 request reports "6_1
            // (false, true)".
            recordErrorMsg("[NativeEvaluator]config is null or isEvaluateRecord is false or operationType is not evaluate");
            Object[] objArr3 = new Object[2];
            objArr3[0] = Boolean.valueOf(!requestConfig.isEvaluateRecord);
            objArr3[1] = Boolean.valueOf(requestConfig.getOperationType() == 1);
            ExtraDotUtils.onStatistic(requestConfig, String.format("6_1 (%b, %b)", objArr3));
            VoiceState.getInstance().appendState("VOICE_STATUS", "8");
            return null;
        }
    }
}
