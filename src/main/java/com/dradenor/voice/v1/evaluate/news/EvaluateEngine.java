/*
 * Coordinates one speech-evaluation session: a request config chooses the outward callbacks, a
 * list of evaluators does the scoring, and an optional external recorder supplies audio. Recorder
 * events are passed to the evaluators and then forwarded to the recorder callback on the main
 * thread. Evaluator results come back through onResult and onResultV2. In mixed mode a cloud
 * result (type 0) and a native result (type 1) race, and the first usable one wins. When a
 * reconnect engine is set, start, stop, cancel and destroy are passed to it instead. Each step
 * also appends a status marker to VoiceState.
 */
package com.dradenor.voice.v1.evaluate.news;

import android.text.TextUtils;

import com.baidu.homework.common.task.Task;
import com.baidu.homework.common.task.TaskExecutor;
import com.baidu.homework.voice.api.IEvaluateEngine;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.audio_source.recorder.OnRecordStatusListener;
import com.dradenor.voice.util.VoiceState;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.EvaluateRequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.RecognitionRequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.inter.EngineCallback;
import com.dradenor.voice.v1.evaluate.news.inter.Evaluator;
import com.dradenor.voice.v1.evaluate.news.inter.EvaluatorCallback;
import com.dradenor.voice.v1.evaluate.news.inter.RecorderCallback;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;
import com.dradenor.voice.v1.evaluate.utils.SucRatioStat;
import com.dradenor.voice.v1.evaluate.utils.VoiceUtils;
import com.dradenor.voice.v2.evaluate.ZybNativeEvaluator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * desc :评测引擎
 */
public class EvaluateEngine implements IEvaluateEngine, EvaluatorCallback, RecorderCallback {


    public static final String REQ_CONFIG = "RequestConfig";
    private static final String TAG = "EvaluateEngine";
    /**
     * Replaced wholesale by install(); it is never null, so every loop over it runs zero times
     * while nothing is installed.
     */
    private List<Evaluator> mEvaluatorList = new ArrayList<>();
    private final RequestConfig mRequestConfig;  // 请求配置
    private final EvaluateRequestConfig mEvaluateRequestConfig;  // 评测配置
    private final RecognitionRequestConfig mRecognitionRequestConfig; // 听音配置

    //控制是否是重连一次
    IOnReconnect mInnerIOnReconnect;

    /**
     * When set, onRecordStop notifies only this hook and skips the normal recorder callback and
     * evaluator stop.
     */
    IAudioCallBack mInnerIAudioCallBack;
    /**
     * Volatile because evaluator and recorder callbacks can read it from other threads while
     * setIAudioRecorder swaps it.
     */
    private volatile IAudioRecorder mIAudioRecorder;
    private final EngineCallback mEngineCallback;
    private final RecorderCallback mRecorderCallback;
    /**
     * Set to true only after the first evaluator reports onReady on the main thread. It is cleared
     * by errors, onEnd and a new recorder, and while false, feed() drops all data.
     */
    private volatile boolean isReady;
    private boolean isEngineStarted;
    /**
     * Once true, stop, cancel, feed, onError, onResult and onResultV2 return at once; only start()
     * clears it again.
     */
    private volatile boolean isEngineDestroyed;
    /**
     * If non-null, the lifecycle methods forward to this engine and return without touching local
     * evaluators or the recorder.
     */
    EvaluateEngine mReConnEvaluateEngine;
    /**
     * Holds an error recorded while waiting for the second evaluator of a pair to finish; 0 and ""
     * mean none is recorded, and start() resets both.
     */
    private int mOnlineErrCode = 0;
    private String mOnlineErrMsg = "";
    private final String mEngineUUID = Constant.getUUID();
    //评测成功率统计
    private final SucRatioStat mRatioStat = new SucRatioStat("Zyb_Mix");

    /**
     * Holds the pending winning result string. start() sets it to "" so the empty checks below
     * treat it as none, postRespNative sets it to null after delivery, and any non-empty value
     * blocks later native results.
     */
    private String mRespResult;
   /**
    * Delayed delivery of a native (type 1) result that onResultV2 stored. It only sends if
    * mRespResult is still non-empty and a type-1 evaluator exists. After delivery it marks that
    * evaluator's status as 3 and, in mixed mode, cancels the cloud (type 0) evaluator so only one
    * result reaches the caller.
    */
   Task postRespNative = new Task() {
		@Override
		public void work() {
			try {
				VoiceState.getInstance().appendState("VOICE_STATUS","50");
				// 类型 1 的评测器
				Evaluator evaluator = getEvaluator(1);
				if(mEngineCallback != null && !TextUtils.isEmpty(mRespResult) && evaluator != null){
					VoiceState.getInstance().appendState("VOICE_STATUS","50.1");
					mEngineCallback.onResultV2(mRespResult);
					mRatioStat.onSuccessCallback();
					evaluator.setValue(Evaluator.Type.EVALUATOR_STATUS, 3);
					mRespResult = null;
					StatistUtils.engineControlStatis(mRequestConfig,true);
					if(VoiceUtils.isZybMixMode(mRequestConfig)){
						VoiceState.getInstance().appendState("VOICE_STATUS","50.2");
						// 混合模式下取消类型 0 的评测器
						evaluator = getEvaluator(0);
						if(evaluator != null){
							evaluator.cancel();
							VoiceState.getInstance().appendState("VOICE_STATUS","50.3");
						}
					}
				}
			} catch (Throwable e) {
				ExceptionReporter.report(e);
				// Errors here are reported through reportError with code 18 and a native flag,
				// which also clears isReady.
				reportError(true, 18, "EvaluateEngine,"+e.getMessage());
				VoiceState.getInstance().appendState("VOICE_STATUS","50.4");
			}
		}
	};

    /**
     * 创建引擎
     */
    public EvaluateEngine(RequestConfig requestConfig) {
		VoiceState.getInstance().appendState("VOICE_STATUS","25");
        requestConfig.setEngineUUID(mEngineUUID);
        mRequestConfig = requestConfig;
        mRatioStat.setRequestConfig(requestConfig);
        if (requestConfig instanceof EvaluateRequestConfig) {
            mEvaluateRequestConfig = (EvaluateRequestConfig) requestConfig;
            mRecognitionRequestConfig = null;
            mEngineCallback = mEvaluateRequestConfig.evaluateCallback;
            mRecorderCallback = mEvaluateRequestConfig.evaluateCallback;
			VoiceState.getInstance().appendState("VOICE_STATUS","25.1");
        } else if (requestConfig instanceof RecognitionRequestConfig) {
            mEvaluateRequestConfig = null;
            mRecognitionRequestConfig = (RecognitionRequestConfig) requestConfig;
            mEngineCallback = mRecognitionRequestConfig.recognitionCallback;
            mRecorderCallback = mRecognitionRequestConfig.recognitionCallback;
			VoiceState.getInstance().appendState("VOICE_STATUS","25.2");
        } else {
            mEvaluateRequestConfig = null;
            mRecognitionRequestConfig = null;
            mEngineCallback = null;
            mRecorderCallback = null;
			VoiceState.getInstance().appendState("VOICE_STATUS","25.3");
        }
    }

    /**
     * 设置录音对象
     */
    public void setIAudioRecorder(final IAudioRecorder IAudioRecorder) {
        // A new recorder means the evaluators must signal ready again before data is accepted or
        // the recorder is started from onReady.
        isReady = false;
        mIAudioRecorder = IAudioRecorder;
		VoiceState.getInstance().appendState("VOICE_STATUS","26");
    }

    public IAudioRecorder getIAudioRecorder() {
        return mIAudioRecorder;
    }

    /**
     * 设置评测引擎
     */
    void install(List<Evaluator> list) {
        // A null list leaves the previous evaluators in place; a non-null one also sets the
        // evaluator count used by the success-ratio stats.
        if (list != null) {
            mEvaluatorList = list;
            mRatioStat.setEvaluatorNum(list.size());
        }
    }

    /**
     * 开始评测
     */
    @Override
    public void start() throws IOException {
		// Resets per-session error and result state before anything else, so a reconnect engine
		// also starts clean.
		VoiceState.getInstance().appendState("VOICE_STATUS","27");
        if (mRequestConfig == null) {
			VoiceState.getInstance().appendState("VOICE_STATUS","27.1");
            return;
        }
        String logInfo = LogUtils.stringFormat("%s,isReady = %s,EvaluatorList size = %d",TAG, isReady, mEvaluatorList.size());
        LogUtils.printLog("voice_engine_start", mRequestConfig, logInfo, System.currentTimeMillis());
        mOnlineErrCode = 0;
        mOnlineErrMsg = "";
        mRespResult = "";
        if (mReConnEvaluateEngine != null) {
            mReConnEvaluateEngine.start();
			VoiceState.getInstance().appendState("VOICE_STATUS","27.2");
            return;
        }
        // Clearing isEngineDestroyed here lets an engine be restarted after destroy().
        isEngineStarted = true;
        isEngineDestroyed = false;
        mRatioStat.onStart();

        // External recorder with evaluators: if already ready, evaluators start before the
        // recorder so no early audio is lost. Otherwise each evaluator only gets this engine as
        // callback, and onReady later starts it and the recorder. With no evaluators, the recorder
        // simply relays audio.
        if (mIAudioRecorder != null) {
            // 外部音频
            if (mEvaluatorList.size() == 0) {
                // 只是一个音频转发
                startIAudioRecorder();
            } else {
                // 外部音频 + 内部评测引擎
                if (isReady) {
                    for (final Evaluator evaluator : mEvaluatorList) {
                        evaluator.start();
                    }
                    startIAudioRecorder();
                } else if (!isReady) {
                        // 引擎初始化中
                        for (final Evaluator evaluator : mEvaluatorList)
                            evaluator.setCallback(this);
                    }
                }
            // The status listener is attached for every external-recorder path, so recorder events
            // flow into onRecordStart, onRecordData and the rest.
            setOnRecordStatusListener();
        } else {
            // 内部录音 + 内部评测引擎
            for (final Evaluator evaluator : mEvaluatorList) {
                evaluator.start();
            }
        }
		VoiceState.getInstance().appendState("VOICE_STATUS","27.3");
    }

    private void startIAudioRecorder() {
        // Skips a recorder that is already recording, so onReady and start() can both call this
        // without restarting it.
        if (mIAudioRecorder != null && !mIAudioRecorder.isRecording()) {
            try {
				VoiceState.getInstance().appendState("VOICE_STATUS","28");
                mIAudioRecorder.start();
				VoiceState.getInstance().appendState("VOICE_STATUS","28.1");
            } catch (Exception e) {
                ExceptionReporter.report(e);
                // A failed recorder start is reported as code 19; it is flagged native only when
                // the config is in native mode.
                reportError(VoiceUtils.isZybNativeMode(mRequestConfig), 19,
                        TAG + ",AudioRecorder start error:" + e.getMessage());
				VoiceState.getInstance().appendState("VOICE_STATUS","28.2");
            }
        }
    }

    private void setOnRecordStatusListener() {
        if (mIAudioRecorder == null) {
			VoiceState.getInstance().appendState("VOICE_STATUS","29");
            return;
        }
        // Adapts recorder events to this engine's RecorderCallback methods. Pause and resume
        // events are ignored.
        mIAudioRecorder.setOnRecordStatusListener(new OnRecordStatusListener() {
            @Override
            public void onStart(boolean sus) {
                onRecordStart(sus);
				VoiceState.getInstance().appendState("VOICE_STATUS","29.1");
            }

            @Override
            public void onRecording(final int type, final byte[] data) {
                onRecordData(type, data);
				VoiceState.getInstance().appendState("VOICE_STATUS","29.2");
            }

            @Override
            public void onVolume(int value) {
                // Volume updates are dropped when there is no config, so onRecordVolume never runs
                // in that case.
                if (mRequestConfig == null) {
					VoiceState.getInstance().appendState("VOICE_STATUS","29.3");
                    return;
                }
                onRecordVolume(value);
            }

            @Override
            public void onStop() {
				VoiceState.getInstance().appendState("VOICE_STATUS","29.5");
                onRecordStop();
            }

            @Override
            public void onError(int code, String msg) {
				VoiceState.getInstance().appendState("VOICE_STATUS","29.6");
                onRecordError(code, msg);
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onResume() {

            }
        });
    }

    public boolean isStarted() {
        return isEngineStarted;
    }

    /**
     * 主动停止评测
     */
    @Override
    public void stop() {
        if (mRequestConfig == null || isEngineDestroyed) {
			VoiceState.getInstance().appendState("VOICE_STATUS","30");
            return;
        }
        LogUtils.printLog("voice_engine_stop", mRequestConfig, TAG, System.currentTimeMillis());
        isEngineStarted = false;
        if (mReConnEvaluateEngine != null) {
			VoiceState.getInstance().appendState("VOICE_STATUS","30.1");
            mReConnEvaluateEngine.stop();
            return;
        }
        if (mIAudioRecorder != null && mIAudioRecorder.isRecording()) {
            // 需要先停录音
            mIAudioRecorder.stop();
			VoiceState.getInstance().appendState("VOICE_STATUS","30.2");
            return;
        }
        // 内部音频
        for (final Evaluator evaluator : mEvaluatorList) {
            evaluator.stop();
        }
		VoiceState.getInstance().appendState("VOICE_STATUS","30.3");
    }

    /**
     * 取消评测，不发送请求，不回调结果
     */
    @Override
    public void cancel() {
        if (mRequestConfig == null || isEngineDestroyed) {
			VoiceState.getInstance().appendState("VOICE_STATUS","31");
            return;
        }
		VoiceState.getInstance().appendState("VOICE_STATUS","31.1");
        LogUtils.printLog("voice_engine_cancel", mRequestConfig, TAG, System.currentTimeMillis());
        mRatioStat.onCancel();
        isEngineStarted = false;
        if (mReConnEvaluateEngine != null) {
            mReConnEvaluateEngine.cancel();
			VoiceState.getInstance().appendState("VOICE_STATUS","31.2");
            return;
        }
        if (mIAudioRecorder != null) {
            mIAudioRecorder.cancel();
			VoiceState.getInstance().appendState("VOICE_STATUS","31.3");
        }
        for (final Evaluator evaluator : mEvaluatorList) {
            evaluator.cancel();
        }
		VoiceState.getInstance().appendState("VOICE_STATUS","31.4");
		TaskExecutor.cancel(postRespNative);
    }

    /**
     * 销毁评测引擎
     */
    @Override
    public void destroy() {
		VoiceState.getInstance().appendState("VOICE_STATUS","32");
        LogUtils.printLog("voice_engine_destroy", mRequestConfig, TAG, System.currentTimeMillis());
        mRatioStat.onDestroy();
        isEngineStarted = false;
        isEngineDestroyed = true;
        if (mReConnEvaluateEngine != null) {
            mReConnEvaluateEngine.destroy();
			VoiceState.getInstance().appendState("VOICE_STATUS","32.1");

            return;
        }
        if (mIAudioRecorder != null) {
            mIAudioRecorder.stop();
			VoiceState.getInstance().appendState("VOICE_STATUS","32.2");
        }
        for (final Evaluator evaluator : mEvaluatorList) {
            evaluator.destroy();
        }
		VoiceState.getInstance().appendState("VOICE_STATUS","32.3");
		TaskExecutor.cancel(postRespNative);

    }

    @Override
    public void onRecordStart(final boolean sus) {
        // The recorder callback is always invoked through checkRunOnMainThread, and the same
        // applies to every callback below.
        VoiceUtils.checkRunOnMainThread(new Runnable() {
            @Override
            public void run() {
				VoiceState.getInstance().appendState("VOICE_STATUS","33");
                if (mRecorderCallback != null) {
                    mRecorderCallback.onRecordStart(sus);
					VoiceState.getInstance().appendState("VOICE_STATUS","33.1");
                }
            }
        });
    }

    @Override
    public void onRecordData(final int dataType, final byte[] data) {
        // 数据先抛给评测引擎
        for (final Evaluator evaluator : mEvaluatorList) {
            if (evaluator instanceof ZybNativeEvaluator) {
                if (dataType == 0) {
                    evaluator.feed(dataType, data, data.length);
                }
            } else {
                evaluator.feed(dataType, data, data.length);
            }
        }
        VoiceUtils.checkRunOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mRecorderCallback != null) {
                    mRecorderCallback.onRecordData(dataType, data);
                }
            }
        });
    }

    /**
     * 喂数据
     */
    @Override
    public void feed(int dataType, byte[] data, int length) {
        // 配置为空、引擎未就绪或已销毁时不处理
        if (mRequestConfig == null || !isReady || isEngineDestroyed) {
			VoiceState.getInstance().appendState("VOICE_STATUS","35");
            return;
        }
        for (Evaluator evaluator : mEvaluatorList) {
            if (dataType == 0 && !(evaluator instanceof ZybNativeEvaluator)) {
                soundAudioFeed(data);
                continue;
            }
            evaluator.feed(dataType, data, length);
        }
    }

    private void soundAudioFeed(byte[] data) {
        // Bytes are converted to shorts before injection, and the converted data is passed on only
        // while the recorder is recording.
        short[] customAudio = VoiceUtils.bytes2Shorts(data);
        if (mIAudioRecorder != null && mIAudioRecorder.isRecording()) {
            mIAudioRecorder.soundFeedWithCustomAudio(customAudio, customAudio.length);
        }
    }

    @Override
    public void onRecordVolume(final int value) {
        VoiceUtils.checkRunOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Volume is suppressed once isEngineStarted is false, so stop, cancel and destroy
                // silence further updates.
                if (mRecorderCallback != null && isStarted()) {
                    mRecorderCallback.onRecordVolume(value);
                }
            }
        });
    }

    @Override
    public void onRecordStop() {
        // Both the config and the recorder are required, because the main-thread block below reads
        // the recorder's state.
        if (mRequestConfig == null || mIAudioRecorder == null) {
            VoiceState.getInstance().appendState("VOICE_STATUS","38");
            return;
        }
        VoiceUtils.checkRunOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mInnerIAudioCallBack != null) {
                    mInnerIAudioCallBack.onStop();
                    VoiceState.getInstance().appendState("VOICE_STATUS","38.1");
                } else {
                    if(mRecorderCallback!=null){
                        mRecorderCallback.onRecordStop();
                        VoiceState.getInstance().appendState("VOICE_STATUS","38.2");
                    }
                    // Evaluators are stopped only when the recorder really is not recording. This
                    // is the second half of stop(), which stops the recorder first.
                    if (!mIAudioRecorder.isRecording()) {
                        for (final Evaluator evaluator : mEvaluatorList) {
                            evaluator.stop();
                        }
                        VoiceState.getInstance().appendState("VOICE_STATUS","38.3");
                    }
                }
            }
        });
    }

    @Override
    public void onRecordError(final int code, final String msg) {
        if (mRequestConfig == null) {
			VoiceState.getInstance().appendState("VOICE_STATUS","39");
            return;
        }
        VoiceUtils.checkRunOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mRecorderCallback != null) {
                    // The recorder's raw code is converted according to the config before it
                    // reaches the caller.
                    mRecorderCallback.onRecordError(VoiceUtils.convertErrorCode(mRequestConfig, code), msg);
					VoiceState.getInstance().appendState("VOICE_STATUS","39.1");
                }
            }
        });
    }

    @Override
    public void onReady(final Evaluator evaluator) {
        if (mRequestConfig == null || evaluator == null) {
			VoiceState.getInstance().appendState("VOICE_STATUS","40");
            return;
        }
		VoiceState.getInstance().appendState("VOICE_STATUS","40.1");
        String logInfo = LogUtils.stringFormat("%s,isReady = %s", TAG, isReady);
        LogUtils.printLog("voice_engine_ready", mRequestConfig, logInfo, System.currentTimeMillis());
        VoiceUtils.checkRunOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
					VoiceState.getInstance().appendState("VOICE_STATUS","40.2");
                    evaluator.start();
                    if (!isReady) {
                        startIAudioRecorder();
                        if (mEngineCallback != null) {
                            mEngineCallback.onReady();
                        }
                    }
                    // Set after the first-ready check so the check above runs only once per ready
                    // cycle.
                    isReady = true;
					VoiceState.getInstance().appendState("VOICE_STATUS","40.3");
                } catch (Throwable e) {
                    ExceptionReporter.report(e);
					VoiceState.getInstance().appendState("VOICE_STATUS","40.4");
                }
            }
        });
    }

    /**
     * 评测引擎错误回调
     */
    @Override
    public void onError(final Evaluator evaluator, final int errCode, final String errMsg) {
        if (mRequestConfig == null || isEngineDestroyed) {
			VoiceState.getInstance().appendState("VOICE_STATUS","41");
            return;
        }
        VoiceUtils.checkRunOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (errCode == 195 || errCode == 5) {
                        stop();
                        VoiceState.getInstance().appendState("VOICE_STATUS","41.1");
                        return;
                    }
                    Evaluator nativeEvaluator = getEvaluator(1);
                    Evaluator onlineEvaluator = getEvaluator(0);
                    if (nativeEvaluator != null && onlineEvaluator != null) {
						VoiceState.getInstance().appendState("VOICE_STATUS","41.2");
                        // Status 4 is treated as finished for both evaluators; the branch is
                        // chosen only when both are finished.
                        boolean nativeFinish = nativeEvaluator.getValue(Evaluator.Type.EVALUATOR_STATUS) == 4;
                        boolean onlineFinish = onlineEvaluator.getValue(Evaluator.Type.EVALUATOR_STATUS) == 4;
                        if (nativeFinish && onlineFinish) {
                            // 两个评测器都结束时才回调错误，优先使用之前记录的错误
                            stop();
                            // The remembered error wins over the current one. For example, with
                            // mOnlineErrCode 0 the current errCode is reported; with a stored
                            // non-zero code, that stored code and its message are reported.
                            int code = mOnlineErrCode == 0 ? errCode : mOnlineErrCode;
                            String msg = TextUtils.isEmpty(mOnlineErrMsg) ? errMsg : mOnlineErrMsg;
                            errorStatis(false, code, "onError() :" + msg);
                            StatistUtils.nativeExceptionStatis(mRequestConfig, "errCode = "
                                    + VoiceUtils.convertErrorCode(mRequestConfig, errCode) + ",errMsg = " + errMsg);
                            if (mEngineCallback != null) {
                                mEngineCallback.onError(VoiceUtils.convertErrorCode(mRequestConfig, code), msg);
                            }
                            mRequestConfig.firstSendDataTime = 0;
                            isReady = false;
							VoiceState.getInstance().appendState("VOICE_STATUS","41.3");
                        } else {
							VoiceState.getInstance().appendState("VOICE_STATUS","41.4");
                            evaluator.stop();
                            if (onlineFinish) {
                                mOnlineErrCode = errCode;
                                mOnlineErrMsg = errMsg;
                            }
                        }
                        return;
                    }
                    // This path is reached only when the evaluators are not both present, since
                    // the paired case returned above.
                    if (onlineEvaluator != null && ZybOnlineEvaluator.isConnectError(errCode)) {
						VoiceState.getInstance().appendState("VOICE_STATUS","41.5");
                        if (onReconnect()) {
                            // true表示已经重新启动了
							VoiceState.getInstance().appendState("VOICE_STATUS","41.6");
                            return;
                        } else {
                            // When reconnect is not possible, the retry counter is reset so the
                            // next session gets the full retry budget.
                            mRequestConfig.reqContext.retryCount = 0;
                        }
                    }
                    // Final failure path: stop the engine, record stats flagged native if a type-1
                    // evaluator exists, notify the caller, and require a new onReady before feed
                    // works again.
                    stop();
                    errorStatis(nativeEvaluator != null, errCode, "onError() :" + errMsg);
                    if (mEngineCallback != null) {
                        mEngineCallback.onError(VoiceUtils.convertErrorCode(mRequestConfig, errCode), errMsg);
                    }
                    isReady = false;
                    mRequestConfig.firstSendDataTime = 0;
					VoiceState.getInstance().appendState("VOICE_STATUS","41.7");
                } catch (Throwable e) {
                    ExceptionReporter.report(e);
					VoiceState.getInstance().appendState("VOICE_STATUS","41.8");
                }
            }
        });
    }

    /**
     * Converts the code once, then uses the converted value for the success-ratio failure, the
     * native or general exception stats, and the log. Any exception here is reported and swallowed
     * so error delivery continues.
     */
    private void errorStatis(boolean isNative,int errCode, String errMsg) {
        try {
            errCode = VoiceUtils.convertErrorCode(mRequestConfig, errCode);
            String logInfo = LogUtils.stringFormat("%s,errCode = %d,errMsg = %s",TAG, errCode, errMsg);
            mRatioStat.onFailed(errCode, logInfo);
            if(isNative){
                StatistUtils.nativeExceptionStatis(mRequestConfig, "errCode = " + errCode + ",errMsg = " + errMsg);
            }else{
                StatistUtils.onExceptionStatis(mRequestConfig, "errCode = " + errCode + ",errMsg = " + errMsg,logInfo);
            }
            LogUtils.printLog("voice_engine_error", mRequestConfig, logInfo, System.currentTimeMillis());
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    /**
     * 重连
     */
    private boolean onReconnect() {
        if (mRequestConfig == null || mIAudioRecorder == null) {
			VoiceState.getInstance().appendState("VOICE_STATUS","42");
            // 配置参数异常
            return false;
        }
        // No reconnect when the record config's switch-PCM setting is on.
        if (mRequestConfig.recordConfig.isSwitchPcm()) {
			VoiceState.getInstance().appendState("VOICE_STATUS","42.0");
            return false;
        }
		VoiceState.getInstance().appendState("VOICE_STATUS","42.1");

        // Reconnect only if all audio can still be sent, that is when complete-record upload is on
        // or the recorder is still running, and retries remain. Example: with maxRetryCount 2,
        // errors at retryCount 0 and 1 reconnect; at 2 this returns false and onError resets the
        // count to 0.
        boolean isSendAllAudio = mRequestConfig.isRecordCompleteUpload() || mIAudioRecorder.isRecording();
        boolean isReconnect = isSendAllAudio && mRequestConfig.reqContext.retryCount < mRequestConfig.reqContext.maxRetryCount;
        if (isReconnect) {
			VoiceState.getInstance().appendState("VOICE_STATUS","42.2");
            mRequestConfig.reqContext.retryCount++;
            //重连
            if (mInnerIOnReconnect != null) {
                mInnerIOnReconnect.onReconnect();

                if (mEngineCallback != null) mEngineCallback.onReconnect();
				VoiceState.getInstance().appendState("VOICE_STATUS","42.3");
                return true;
            }
        }
		VoiceState.getInstance().appendState("VOICE_STATUS","42.4");
        return false;
    }


    /**
     * Posts an internal failure to the main thread and clears isReady. Stats are recorded only
     * when an engine callback exists.
     */
    private void reportError(final boolean isNative,final int code, final String msg) {
        if (mRequestConfig == null || isEngineDestroyed) {
			VoiceState.getInstance().appendState("VOICE_STATUS","43");
            return;
        }
        VoiceUtils.checkRunOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
					VoiceState.getInstance().appendState("VOICE_STATUS","43.1");
                    isReady = false;
                    if (mEngineCallback != null) {
                        errorStatis(isNative,code, "local onError() :" + msg);
                        mEngineCallback.onError(VoiceUtils.convertErrorCode(mRequestConfig, code), msg);
                    }
					VoiceState.getInstance().appendState("VOICE_STATUS","43.2");
                } catch (Throwable e) {
                    ExceptionReporter.report(e);
					VoiceState.getInstance().appendState("VOICE_STATUS","43.3");
                }
            }
        });
    }

    /**
     * 评测引擎结果回调
     */
    @Override
    public void onResult(final Evaluator evaluator, final EvaluateResponse resp) {
        if (mRequestConfig == null || isEngineDestroyed) {
			VoiceState.getInstance().appendState("VOICE_STATUS","44");
            return;
        }
        VoiceUtils.checkRunOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if("Zyb_Cloud".equals(resp.resultSource)){

                        VoiceState.getInstance().appendState("VOICE_STATUS","44.1");
                        if (VoiceUtils.isSuccessResponse(resp.status)) {
                            VoiceState.getInstance().appendState("VOICE_STATUS","44.2");
                            if (resp.result.isFinal || resp.is_final == 1) {
                                mRatioStat.onSuccess();
                                mRatioStat.onSuccessCallback();
                                VoiceState.getInstance().appendState("VOICE_STATUS","44.3");
                            }
                            if (mEngineCallback != null) {
                                mEngineCallback.onResult(resp);
                                VoiceState.getInstance().appendState("VOICE_STATUS","44.4");
                            }
                        } else {
                            VoiceState.getInstance().appendState("VOICE_STATUS","44.5");
                            if (!mRequestConfig.zybRequestConfig.isUseWebSocket()) {
                                errorStatis(false,resp.status, "onResult() :" + resp.resultOrigin);
                                if (mEngineCallback != null) {
                                    mEngineCallback.onError(VoiceUtils.convertErrorCode(mRequestConfig, resp.status), resp.resultOrigin);
                                }
                                VoiceState.getInstance().appendState("VOICE_STATUS","44.6");
                            }
                        }
                    }
                } catch (Throwable e) {
                    ExceptionReporter.report(e);
                    reportError(false,18, "EvaluateEngine,onResult:"+e.getMessage());
                    VoiceState.getInstance().appendState("VOICE_STATUS","44.7");
                }
            }
        });
    }

    /**
     * 评测引擎结果回调(V2)
     */
    @Override
    public void onResultV2(final Evaluator evaluator, final EvaluateResponse resp, final String result) {
        if (mRequestConfig == null || isEngineDestroyed) {
			VoiceState.getInstance().appendState("VOICE_STATUS","45");
            return;
        }
        VoiceUtils.checkRunOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(!resp.isFinalV2 && !VoiceUtils.isZybOnlineMode(mRequestConfig)){
                        if(evaluator instanceof ZybNativeEvaluator && mEngineCallback != null)
                        mEngineCallback.onResultV2(result);
                        VoiceState.getInstance().appendState("VOICE_STATUS","45.1");
                        return;
                    }
                    if("Zyb_Cloud".equals(resp.resultSource)){
                        VoiceState.getInstance().appendState("VOICE_STATUS","45.2");
                        if (VoiceUtils.isSuccessResponse(resp.status)) {
                            VoiceState.getInstance().appendState("VOICE_STATUS","45.3");
                            if(resp.isFinalV2){
                                // A final cloud result removes any queued native delivery so the
                                // caller gets one final result.
                                TaskExecutor.cancel(postRespNative);
                                mRatioStat.onSuccess();
                                mRatioStat.onSuccessCallback();
                            }
                            // Storing even a non-final cloud result makes later native results
                            // return early at the isEmpty check below.
                            mRespResult = result;
                            if (mEngineCallback != null) {
                                mEngineCallback.onResultV2(result);
                            }
                            StatistUtils.engineControlStatis(mRequestConfig,false);
                            VoiceState.getInstance().appendState("VOICE_STATUS","45.4");
                        } else {
                            VoiceState.getInstance().appendState("VOICE_STATUS","45.5");
                            if (!mRequestConfig.zybRequestConfig.isUseWebSocket()) {
                                errorStatis(false,resp.status, "onResult() :" + resp.resultOrigin);
                                if (mEngineCallback != null) {
                                    mEngineCallback.onError(VoiceUtils.convertErrorCode(mRequestConfig, resp.status), resp.resultOrigin);
                                }
                                VoiceState.getInstance().appendState("VOICE_STATUS","45.6");
                            }
                        }
                        // In mixed mode any cloud response, success or not, cancels the native
                        // (type 1) evaluator.
                        if(VoiceUtils.isZybMixMode(mRequestConfig)){
                            VoiceState.getInstance().appendState("VOICE_STATUS","45.7");
                            Evaluator eva = getEvaluator(1);
                            if(eva != null){
                                eva.cancel();
                                VoiceState.getInstance().appendState("VOICE_STATUS","45.8");
                            }
                        }
                    }else if("Zyb_Native".equals(resp.resultSource)){
                        if(!TextUtils.isEmpty(mRespResult)){
                            VoiceState.getInstance().appendState("VOICE_STATUS","45.9");
                            return;
                        }
                        mRespResult = result;
                        mRatioStat.onSuccess();
                        if(VoiceUtils.isZybMixMode(mRequestConfig)){
                            // In mixed mode the native result is held for nativeResultWaitTime so
                            // a final cloud result can still cancel it; otherwise it is posted
                            // with no delay.
                            TaskExecutor.postDelayed(postRespNative, mRequestConfig.zybRequestConfig.nativeResultWaitTime);
                        }else{
                            TaskExecutor.postDelayed(postRespNative, 0);
                        }
                        VoiceState.getInstance().appendState("VOICE_STATUS","45.10");
                    }
                } catch (Throwable e) {
                    ExceptionReporter.report(e);
                    reportError(false,18, "EvaluateEngine,onResult:"+e.getMessage());
                    VoiceState.getInstance().appendState("VOICE_STATUS","45.11");
                }
            }
        });
    }

    /**
     * Returns the first evaluator whose EVALUATOR_TYPE equals type, or null if none matches. The
     * value is unboxed as an int, so it must be a non-null Integer.
     */
    public Evaluator getEvaluator(int type){
        for (final Evaluator evaluator : mEvaluatorList) {
            Object etype = evaluator.getValue(Evaluator.Type.EVALUATOR_TYPE);
            if(type == (int)etype){
                VoiceState.getInstance().appendState("VOICE_STATUS","46");
                return evaluator;
            }
        }
        VoiceState.getInstance().appendState("VOICE_STATUS","46.1");
        return null;
    }




    @Override
    public void onEnd(final Evaluator evaluator, final int i) {
        if (mRequestConfig == null) {
			VoiceState.getInstance().appendState("VOICE_STATUS","47");
            return;
        }
        LogUtils.printLog("voice_engine_end", mRequestConfig, TAG, System.currentTimeMillis());
        VoiceUtils.checkRunOnMainThread(new Runnable() {
            @Override
            public void run() {
                isReady = false;
                if (mEngineCallback != null) {
                    mEngineCallback.onEnd();
					VoiceState.getInstance().appendState("VOICE_STATUS","47.1");
                }
            }
        });
    }

    /**
     * Pause and resume act only on the external recorder; evaluators keep their state.
     */
    public void pause() {
        if (mIAudioRecorder != null) {
            mIAudioRecorder.pause();
			VoiceState.getInstance().appendState("VOICE_STATUS","48");
        }
    }

    public void resume() {
        if (mIAudioRecorder != null) {
            mIAudioRecorder.resume();
			VoiceState.getInstance().appendState("VOICE_STATUS","49");
        }
    }



    /**
     * While set, this engine forwards start, stop, cancel and destroy to the given engine.
     */
    void setOnReconnectEvaluateEngine(EvaluateEngine engine) {
        mReConnEvaluateEngine = engine;
    }

    void setRecorderStatus(IAudioCallBack callBack) {
        mInnerIAudioCallBack = callBack;
    }

    /**
     * 是否重连
     */
    public interface IOnReconnect {
        boolean onReconnect();
    }

    void setReconnect(IOnReconnect reconnect) {
        mInnerIOnReconnect = reconnect;
    }

    /**
     * Receives the recorder stop event in place of the normal stop handling when set via
     * setRecorderStatus.
     */
    public interface IAudioCallBack {
        void onStop();
    }

}
