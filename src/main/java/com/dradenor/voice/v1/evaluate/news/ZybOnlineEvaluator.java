/*
 * Wraps an UploadTask in the Evaluator interface, turning audio buffers into server evaluation
 * results. applyConfig builds the task, setCallback connects its events to an EvaluatorCallback
 * and starts it, start sends a connect message, feed posts audio to the task's Handler, and stop,
 * cancel or destroy end the session. Each received frame is parsed according to the operation type
 * and the websocket setting, becomes an EvaluateResponse for the callback, and updates
 * mReqRespStatus and the success-ratio stats. Connection-type errors are retried through
 * onReconnect while the retry budget lasts. The calls must come in order: applyConfig, then
 * setCallback, then start.
 */
package com.dradenor.voice.v1.evaluate.news;

import android.os.Handler;
import android.os.Message;

import com.baidu.homework.common.utils.ClientInfo;
import com.google.gson.Gson;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.gson.GsonFactory;
import com.dradenor.voice.util.VoiceState;
import com.dradenor.voice.v1.evaluate.model_net.ConverterUtils;
import com.dradenor.voice.v1.evaluate.model_net.EvaluateResult;
import com.dradenor.voice.v1.evaluate.model_net.Hypotheses;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.inter.Evaluator;
import com.dradenor.voice.v1.evaluate.news.inter.EvaluatorCallback;
import com.dradenor.voice.v1.evaluate.upload.IUploadResultCallBack;
import com.dradenor.voice.v1.evaluate.upload.UploadResultData;
import com.dradenor.voice.v1.evaluate.upload.UploadTask;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;
import com.dradenor.voice.v1.evaluate.utils.SucRatioStat;
import com.dradenor.voice.v1.evaluate.utils.VoiceUtils;

import org.json.JSONObject;

public class ZybOnlineEvaluator implements Evaluator {
    protected static final String TAG = "ZybOnlineEvaluator";
    /**
     * Set by start and cleared by stop, cancel and destroy. It blocks a second start and lets
     * onReconnect retry while a session is running.
     */
    protected volatile boolean isStart;
    /**
     * The last error from onErrorData, paired with errorMsg. start resets both, and getValue
     * copies them into an EvaluatorInnerObj.
     */
    protected int errorCode;
    protected String errorMsg = "";
    protected RequestConfig mRequestConfig;
    protected GlobalConfig mGlobalConfig;
    protected Gson mGson;
    protected UploadTask mUploadTask;
    protected EvaluatorCallback mEvaluatorCallback;
    /**
     * Holds 1 after applyConfig or setCallback, 2 after start or a non-final success frame, 3
     * after a final success frame and 4 after any failure. getValue returns it for
     * EVALUATOR_STATUS.
     */
    protected volatile int mReqRespStatus;
    /**
     * Counts starts, successes, failures, cancels and destroys under the same source label that
     * onResultData puts on each response.
     */
    protected final SucRatioStat mRatioStat = new SucRatioStat("Zyb_Cloud");

    public ZybOnlineEvaluator() {
        // setCallback returns early if this is null, so the Gson instance has to exist before the
        // callback is wired.
        mGson = GsonFactory.getGlobal();
    }

    @Override
    public void applyConfig(GlobalConfig globalConfig, RequestConfig requestConfig) {
        this.mGlobalConfig = globalConfig;
        this.mRequestConfig = requestConfig;
        // Until this runs, start, feed, stop, cancel and destroy find no task and return early.
        this.mUploadTask = new UploadTask(mRequestConfig);
        mReqRespStatus = 1;
        mRatioStat.setRequestConfig(requestConfig);
    }


    @Override
    public void setCallback(final EvaluatorCallback callback) {
        // setCallback does nothing if called before applyConfig.
        if (mRequestConfig == null || mGson == null) {
            return;
        }
        // A task that has quit is not reused; a new one is built for the same request config.
        if (mUploadTask.isQuit()) {
            mUploadTask = new UploadTask(mRequestConfig);
        }
        mReqRespStatus = 1;
        mEvaluatorCallback = callback;
        // Only onReady, onReceiveData, onEnd and onError reach the EvaluatorCallback; the other
        // upload events are ignored.
        mUploadTask.setDataCallback(new IUploadResultCallBack() {
            @Override
            public void onSendData() {
            }

            @Override
            public void onReady(int what, String arg) {
                callback.onReady(ZybOnlineEvaluator.this);
            }

            @Override
            public void onOpen() {
            }

            @Override
            public void onReceiveData(UploadResultData data) {
                onResultData(data, callback);
            }

            @Override
            public void onEnd(int what, String arg) {
                callback.onEnd(ZybOnlineEvaluator.this, what);
            }

            @Override
            public void onError(int what, String arg) {
                onErrorData(what, arg, callback);
            }

            @Override
            public void onConnecting() {
            }

            @Override
            public void onClosing(int what, String arg) {
            }

            @Override
            public void onClosed(int what, String arg) {
            }
        });
        // The isAlive check keeps an already running task from being started a second time, for
        // example when setCallback is called again.
        if (!mUploadTask.isAlive()) {
            mUploadTask.start();
        }
    }

    public void onErrorData(int what, String arg, EvaluatorCallback callback) {
        VoiceState.getInstance().appendState("VOICE_STATUS", "10");
        // If isConnectError accepts the code and onReconnect schedules a retry, the error is
        // absorbed and the callback never sees it. Otherwise the status becomes 4, the error is
        // stored and counted, and the callback is told.
        if (isConnectError(what) && onReconnect()) {
            VoiceState.getInstance().appendState("VOICE_STATUS", "10.1");
            return;
        }
        mReqRespStatus = 4;

        errorCode = what;
        errorMsg = arg;
        // The failure is counted under the code from getReportErrorCode, which here is the raw
        // code.
        mRatioStat.onFailed(getReportErrorCode(what), arg);
        callback.onError(this, what, arg);
        VoiceState.getInstance().appendState("VOICE_STATUS", "10.2");
    }

    public void onResultData(UploadResultData data, EvaluatorCallback callback) {
        try {
            VoiceState.getInstance().appendState("VOICE_STATUS", "11");
            // Defaults to true, so every frame counts as final except websocket frames whose
            // result says otherwise.
            boolean isFinal = true;
            EvaluateResponse result = new EvaluateResponse();
            result.resultOrigin = data.rawMsg;
            result.resultSource = "Zyb_Cloud";
            // Operation type 0 is parsed into typed models; any other type only reads status,
            // is_final and optionally result.final from the raw JSON.
            if (mRequestConfig.getOperationType() == 0) {
                VoiceState.getInstance().appendState("VOICE_STATUS", "11.1");
                if (mRequestConfig.zybRequestConfig.isUseWebSocket()) {//websocket
                    EvaluateResult uploadResult = mGson.fromJson(data.rawMsg, EvaluateResult.class);
                    isFinal = uploadResult.getResult().isFinalX();
                    // A final frame is always delivered. A non-final websocket frame is delivered
                    // only in realTimeMode or when its status is nonzero. For example, with status
                    // 0 and realTimeMode off, the frame changes neither the callback nor the
                    // status, but resultNlog still records it as a stream result.
                    if (isFinal || mRequestConfig.realTimeMode || uploadResult.getStatus() != 0) {
                        ConverterUtils.covert(mGson, uploadResult, result);
                        notifyResponse(callback, result);
                        setReqRespStatus(result, isFinal);
                    }
                } else {
                    // Without websocket, a single response carries all the hypotheses, so it is
                    // treated as final.
                    Hypotheses hypotheses = mGson.fromJson(data.rawMsg, Hypotheses.class);
                    result.status = hypotheses.getStatus();
                    result.result.isFinal = true;
                    ConverterUtils.addHypotheses(result, hypotheses);
                    notifyResponse(callback, result);
                    setReqRespStatus(result, true);
                }
            } else {

                VoiceState.getInstance().appendState("VOICE_STATUS", "11.2");

                JSONObject jsonObject = new JSONObject(data.rawMsg);
                result.status = jsonObject.optInt("status", 0);
                // Missing fields read as 0.
                result.is_final = jsonObject.optInt("is_final", 0);
                notifyResponse(callback, result);
                // Only realtime websocket mode reads result.final; in every other case isFinal
                // stays true.
                if (mRequestConfig.zybRequestConfig.isUseWebSocket() && mRequestConfig.realTimeMode) {
                    JSONObject response = jsonObject.optJSONObject("result");
                    if (response != null) {
                        isFinal = response.optBoolean("final");
                    }
                }
                // Non-zero operation types set the request status from the response status and
                // whether the frame is final.
                setReqRespStatus(result, isFinal);
            }

            resultNlog(data, isFinal, result);

            // A final success records the receive time, counts a success and resets retryCount to
            // 0, so the next request gets the full retry budget.
            if (isFinal) {
                if (VoiceUtils.isSuccessResponse(result.status)) {
                    mRequestConfig.setReceiveResultTime(System.currentTimeMillis());
                    LogUtils.printLog("voice_evaluate_result", mRequestConfig, TAG, System.currentTimeMillis());
                    mRatioStat.onSuccess();
                    StatistUtils.evaluateDurationStatis(mRequestConfig);
                    mRequestConfig.reqContext.retryCount = 0;
                    mRequestConfig.firstSendDataTime = 0;
                    VoiceState.getInstance().appendState("VOICE_STATUS", "11.3");
                }
            }
        } catch (Exception e) {
            // Parse failures, and null fields such as a missing result, go to onErrorData with
            // code 17. isConnectError does not accept 17, so no retry is tried and the status
            // becomes 4.
            ExceptionReporter.report(e);
            onErrorData(17, TAG + "," + e.getMessage(), callback);
            VoiceState.getInstance().appendState("VOICE_STATUS", "11.4");
        }
    }


    private void notifyResponse(EvaluatorCallback callback, EvaluateResponse response) {
        // Failed statuses are counted here only when websocket is off. The callback receives the
        // response whatever its status.
        if (!VoiceUtils.isSuccessResponse(response.status)) {
            if (!mRequestConfig.zybRequestConfig.isUseWebSocket()) {//websocket
                mRatioStat.onFailed(response.status, response.resultOrigin + "");
            }
        }
        callback.onResult(this, response);
    }

    @Override
    public void start() {
        VoiceState.getInstance().appendState("VOICE_STATUS", "12");
        // start is ignored while a session is already running or before applyConfig.
        if (isStart || mUploadTask == null || mRequestConfig == null) {
            VoiceState.getInstance().appendState("VOICE_STATUS", "12.1");
            return;
        }
        mRequestConfig.setStartEvalRecTime(System.currentTimeMillis());
        // Clears the per-request counters and error map before the new attempt is logged.
        mRequestConfig.sendDataSize = 0;
        mRequestConfig.errorInfoMap.clear();
        String extraMsg = LogUtils.stringFormat("%s,UploadTask.isQuit = %s",TAG, mUploadTask.isQuit());
        LogUtils.printLog("voice_evaluate_start", mRequestConfig, extraMsg, System.currentTimeMillis());
        isStart = true;
        errorCode = 0;
        errorMsg = "";
        mReqRespStatus = 2;
        // A quit task is rebuilt through setCallback with the stored callback; this branch sends
        // no connect message and does not count a start.
        if (mUploadTask.isQuit()) {
            setCallback(mEvaluatorCallback);
            VoiceState.getInstance().appendState("VOICE_STATUS", "12.2");
        } else {

            // A start is counted only when retryCount is 0, so a start during a retry sequence
            // does not add a new attempt to the ratio.
            if (mRequestConfig.reqContext.retryCount == 0) {
                mRatioStat.onStart();
            }

            mUploadTask.sendConnectMsg();
            VoiceState.getInstance().appendState("VOICE_STATUS", "12.3");
        }
    }

    @Override
    public void feed(int size, byte[] buf, int vadOutput) {
        if (mUploadTask == null) {
            VoiceState.getInstance().appendState("VOICE_STATUS", "13");
            return;
        }
        // Each buffer goes to the task's Handler as message 1. The array is passed by reference,
        // not copied.
        Handler handler = mUploadTask.getHandler();
        // Audio is dropped when the task has no handler yet or has quit.
        if (handler == null) {
            VoiceState.getInstance().appendState("VOICE_STATUS", "13.2");
            return;
        }
        if (mUploadTask.isQuit()) {
            VoiceState.getInstance().appendState("VOICE_STATUS", "13.3");
            return;
        }
        Message msg = handler.obtainMessage(1);
        msg.obj = buf;
        handler.sendMessage(msg);
    }

    @Override
    public void stop() {
        if (mRequestConfig == null || mUploadTask == null) {
            VoiceState.getInstance().appendState("VOICE_STATUS", "14");
            return;
        }

        LogUtils.printLog("voice_evaluate_stop", mRequestConfig, TAG, System.currentTimeMillis());
        // Clearing isStart before the end message means a later connection error retries only if
        // isRecordCompleteUpload is true.
        isStart = false;
        mUploadTask.sendEndMsg();
    }

    @Override
    public void cancel() {
        if (mUploadTask == null) {
            VoiceState.getInstance().appendState("VOICE_STATUS", "15");
            return;
        }
        isStart = false;
        // cancel and destroy both clear isStart and record a stat event; they differ in the task
        // method they call.
        mRatioStat.onCancel();
        LogUtils.printLog("voice_evaluate_cancel", mRequestConfig, TAG, System.currentTimeMillis());
        mUploadTask.cancel();
    }

    @Override
    public void destroy() {
        if (mUploadTask == null) {
            VoiceState.getInstance().appendState("VOICE_STATUS", "16");
            return;
        }
        isStart = false;
        mRatioStat.onDestroy();
        LogUtils.printLog("voice_evaluate_destroy", mRequestConfig, TAG, System.currentTimeMillis());
        mUploadTask.destroyVoice();
    }

    @Override
    public int setValue(Type type, Object value) {
        // No value can be set here; the call always returns 0.
        return 0;
    }

    @Override
    public int getValue(Type type, Object... extra) {
        // EVALUATOR_TYPE returns 0. EVALUATOR_STATUS returns mReqRespStatus and, if the first
        // extra is an EvaluatorInnerObj, fills in the last error code and message.
        if (type == Type.EVALUATOR_TYPE) {
            VoiceState.getInstance().appendState("VOICE_STATUS", "17");
            return 0;
        } else if (type == Type.EVALUATOR_STATUS) {
            if (extra != null && extra.length > 0) {
                if (extra[0] instanceof EvaluatorInnerObj) {
                    EvaluatorInnerObj evaluatorStatus = (EvaluatorInnerObj) extra[0];
                    evaluatorStatus.errorCode = errorCode;
                    evaluatorStatus.errorMsg = errorMsg;
                }
            }
            VoiceState.getInstance().appendState("VOICE_STATUS", "17.1");
            return mReqRespStatus;
        }
        return 0;
    }

    public boolean onReconnect() {
        if (mRequestConfig == null || mUploadTask == null) {
            VoiceState.getInstance().appendState("VOICE_STATUS", "18");
            return false;
        }
        // A retry needs network, a running or record-complete session, a remaining budget and
        // audio cached in memory. For example, with maxRetryCount 3, retryCount goes 0→1→2→3 and
        // the fourth connection error reaches the callback.
        boolean start = mRequestConfig.isRecordCompleteUpload() || isStart;
        if (ClientInfo.isNetworkConnected() && start &&
                mRequestConfig.reqContext.retryCount < mRequestConfig.reqContext.maxRetryCount &&
                mRequestConfig.isMemoryCacheVoice) {
            mRequestConfig.reqContext.retryCount++;
            mUploadTask.sendRetryUploadMsg();
            VoiceState.getInstance().appendState("VOICE_STATUS", "18.1");
            return true;
        }
        return false;
    }

    //判断错误码是否为可重连的连接类错误
    public static boolean isConnectError(int what) {
        return what == 100
                || what == 101
                || what == 105
                || what == 106
                || what == 107
                || what == 108
                || what == 12
                || what == 13
                || what == 16;

    }

    /**
     * A success status gives 3 if final and 2 if not; any other status gives 4. A null response
     * leaves the status as it was.
     */
    public void setReqRespStatus(EvaluateResponse evaluateResult, boolean isFinal) {
        if (evaluateResult == null) {
            return;
        }
        if (VoiceUtils.isSuccessResponse(evaluateResult.status)) {
            if (isFinal) {
                mReqRespStatus = 3;
            } else {
                mReqRespStatus = 2;
            }
        } else {
            mReqRespStatus = 4;
        }
    }


    /**
     * Returns the code unchanged; onErrorData counts failures under whatever this returns.
     */
    public int getReportErrorCode(int errorCode) {    //转换成上报错误码
        return errorCode;
    }

    /**
     * Final frames are logged as engine-end stats only on success; non-final frames are always
     * logged as stream stats.
     */
    public void resultNlog(UploadResultData data, boolean isFinal, EvaluateResponse result) {
        if (mRequestConfig == null || data == null) {
            return;
        }
        if (isFinal) {
            if (VoiceUtils.isSuccessResponse(result.status)) {
                StatistUtils.engineEndStatis(mRequestConfig, data.rawMsg);
            }
        } else {
            StatistUtils.onStreamResultStatis(mRequestConfig, data.rawMsg);
        }
    }


}
