/*
 * Builds the SDK's statistics events and hands them to EventLogger as flat, alternating key and
 * value strings. Request events go through onRequestEvent, which puts type, from and engine first
 * and picks the evaluate or recognize event name by the config's operation type. Download events
 * carry no request and use their own event names.
 */
package com.dradenor.voice.v1.evaluate.utils;

import com.baidu.homework.common.statistics.EventLogger;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

/** The statistics events of the speech SDK: engine life, results, errors, durations and downloads. */
public class StatistUtils {
    private static final String EVENT_EVALUATE = "voice_evaluate";
    private static final String EVENT_RECOGNIZE = "voice_recognize";

    /** Evaluation and recognition runs are counted apart. */
    public static String getEventName(RequestConfig requestConfig) {
        // A null config counts as evaluation, so only operation type 1 reaches voice_recognize.
        return requestConfig != null && requestConfig.getOperationType() == 1 ? EVENT_RECOGNIZE : EVENT_EVALUATE;
    }

    public static void onNlogStatEvent(String eventName, String... params) {
        // Params must come in key, value order; EventLogger receives them as given.
        EventLogger.log(eventName, params);
    }

    private static void onRequestEvent(RequestConfig requestConfig, String type, String... extra) {
        // Six slots hold the three fixed pairs, and the extras follow in order; statRatio's ten
        // extras give a 16-entry array.
        String[] params = new String[6 + extra.length];
        params[0] = "type";
        params[1] = type;
        params[2] = "from";
        // With no config, from and engine are sent as empty strings.
        params[3] = requestConfig == null ? "" : requestConfig.getFrom();
        params[4] = "engine";
        params[5] = requestConfig == null ? "" : requestConfig.getEngineUUID();
        System.arraycopy(extra, 0, params, 6, extra.length);
        onNlogStatEvent(getEventName(requestConfig), params);
    }

    public static void statRatio(RequestConfig requestConfig, String state, int errNo, String errMsg, String serviceType, int evaluatorNum) {
        onRequestEvent(requestConfig, "ratio", "state", state, "errNo", String.valueOf(errNo), "errMsg", errMsg,
                "service", serviceType, "evaluatorNum", String.valueOf(evaluatorNum));
    }

    public static void engineCreateStatis(RequestConfig requestConfig, boolean success) {
        // Needs a non-null config, because the online and native flags are read from it directly.
        onRequestEvent(requestConfig, "engineCreate", "success", String.valueOf(success),
                "online", String.valueOf(requestConfig.runZybEvaluator), "native", String.valueOf(requestConfig.runZybNativeEvaluator));
    }

    /** Which result a mixed run gave: the on-device one or the online one. */
    public static void engineControlStatis(RequestConfig requestConfig, boolean isNative) {
        onRequestEvent(requestConfig, "engineControl", "native", String.valueOf(isNative));
    }

    public static void engineEndStatis(RequestConfig requestConfig, String result) {
        onRequestEvent(requestConfig, "engineEnd", "result", result);
    }

    public static void onStreamResultStatis(RequestConfig requestConfig, String result) {
        onRequestEvent(requestConfig, "streamResult", "result", result);
    }

    /** From the first audio sent to the final result, and the recording's own length, in ms. */
    public static void evaluateDurationStatis(RequestConfig requestConfig) {
        // Example: a result at 5200 ms and the first audio at 2000 ms give evaluate=3200; record
        // is the recording's stop time minus its start time.
        long wait = requestConfig.getReceiveResultTime() - requestConfig.getStartEvalRecTime();
        long record = requestConfig.getRecordStopTime() - requestConfig.getRecordStartTime();
        onRequestEvent(requestConfig, "duration", "evaluate", String.valueOf(wait), "record", String.valueOf(record),
                "sendDataSize", String.valueOf(requestConfig.sendDataSize));
    }

    public static void onExceptionStatis(RequestConfig requestConfig, String error, String info) {
        // The expression has type Object, so String.valueOf prints the map and turns a null map
        // into the text null.
        onRequestEvent(requestConfig, "exception", "error", error, "info", info,
                "errorInfo", String.valueOf(requestConfig == null ? "" : requestConfig.errorInfoMap));
    }

    public static void nativeExceptionStatis(RequestConfig requestConfig, String error) {
        onRequestEvent(requestConfig, "nativeException", "error", error);
    }

    public static void configDownloadSusRatio(String state, int errNo, String errMsg) {
        // Download results are not tied to a request, so they have no from or engine keys.
        onNlogStatEvent("voice_config_download", "state", state, "errNo", String.valueOf(errNo), "errMsg", errMsg);
    }

    public static void modelDownloadSusRatio(String state, int errNo, String errMsg) {
        onNlogStatEvent("voice_model_download", "state", state, "errNo", String.valueOf(errNo), "errMsg", errMsg);
    }

    /** false when a model file starts downloading, true when it arrived whole. */
    public static void modelDownloadStatis(boolean done) {
        onNlogStatEvent("voice_model_file", "done", String.valueOf(done));
    }

    public static void iniDownloadStatis(boolean done) {
        onNlogStatEvent("voice_ini_file", "done", String.valueOf(done));
    }
}
