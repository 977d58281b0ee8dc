/*
 * Holds the voice evaluation SDK's process-wide state as an eager singleton. init stores the
 * global config and starts clearing old resources. download fetches the cloud config over HTTP and
 * may start model downloads. createEvaluateEngine builds one engine per request: it normalises the
 * request config, asks the replaceable evaluator factory for evaluators, configures each with the
 * stored global config, and attaches a recorder plus optional callbacks for upload-after-recording
 * and reconnection. init must have stored a config before the other public methods run, since they
 * read mGlobalConfig. Every branch appends a marker to the VOICE_STATUS entry of VoiceState, so
 * the markers trace the path each call took.
 */
package com.dradenor.voice.v1.evaluate.news;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.baidu.homework.common.task.Task;
import com.baidu.homework.common.task.TaskExecutor;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.gson.GsonFactory;
import com.dradenor.log.SLog;
import com.baidu.homework.download.zip.control.net.client.HttpClientManager;
import com.dradenor.router.ServiceFactory;
import com.dradenor.voice.audio_model.ModelManager;
import com.dradenor.voice.audio_model.ModelUtils;
import com.dradenor.voice.audio_source.recorder.CustomAudioRecorder;
import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.audio_source.recorder.Pcm2Mp3Recorder;
import com.dradenor.voice.util.VoiceState;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.cloud.CloudConfig;
import com.dradenor.voice.v1.evaluate.news.inter.Evaluator;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;
import com.dradenor.voice.v1.evaluate.utils.VoiceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class EvaluateManager {
    private static final String TAG = "EvaluateManager";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created when the class loads, so getInstance never returns null and every caller shares the
     * same factories, configs and download flag.
     */
    public static final EvaluateManager mInstance = new EvaluateManager();

    public static EvaluateManager getInstance() {
        return mInstance;
    }
    private EvaluateManager() {

    }
    /**
     * Evaluator 创建工厂类
     */
    private EvaluatorFactory mFactory = new EvaluatorFactory();
    /**
     * 录音工厂
     */
    private final RecorderFactory mRecorderFactory = new RecorderFactory();

    /**
     * One shared Gson instance, used only to parse the downloaded cloud config JSON in download.
     */
    private final Gson mGson = GsonFactory.getGlobal();
    /**
     * 全局配置
     */
    private GlobalConfig mGlobalConfig;
    /**
     * 云端配置
     */
    private CloudConfig mCloudConfig;
    /**
     * Set before the config request is queued and cleared in each of its callbacks and in the
     * outer catch. This keeps concurrent download calls from queuing a second request while one is
     * in flight.
     */
    private boolean isDownLoading;

    /**
     * sdk 初始化
     */
    public EvaluateManager init(GlobalConfig globalConfig){
        // PatchProxy check: when a runtime patch supplies this method, its result is returned and
        // the body below is skipped. The same guard opens every method in this file.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{globalConfig}, this, changeQuickRedirect, false, 40913, new Class[]{GlobalConfig.class}, EvaluateManager.class);
        if (proxyResult.isSupported) {
            return (EvaluateManager) proxyResult.result;
        }
        // Runs before the parameter check, so old resources are cleared even when the config is
        // rejected. globalConfig must therefore be non-null, because its context is read first.
        clearOldRes(globalConfig.context);
        VoiceState.getInstance().appendState("VOICE_STATUS", "1");
        // A true result from checkParams means the config is not accepted. The previous
        // mGlobalConfig and mCloudConfig stay unchanged, and the instance is still returned for
        // chaining.
        if(VoiceUtils.checkParams(globalConfig)){
            VoiceState.getInstance().appendState("VOICE_STATUS", "1.1");
            return this;
        }
        // A fresh empty CloudConfig is installed on every accepted init, so a cloud config
        // downloaded earlier is dropped until download runs again.
        mGlobalConfig = globalConfig;
        mCloudConfig = new CloudConfig();
        VoiceState.getInstance().appendState("VOICE_STATUS", "1.2");
        return this;
    }

    /**
     * 清理旧资源
     */
    private void clearOldRes(Context mContext) {
        if (PatchProxy.proxy(new Object[]{mContext}, this, changeQuickRedirect, false, 40914, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing runs on a TaskExecutor task, so init returns without waiting for file work to
        // finish.
        TaskExecutor.execute(new Task() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40920, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ModelManagerUtils.getInstance().clearOldRes(mContext);
            }
        });
    }

    /**
     * 是否使用 Cronet 发起 http 请求
     */
    public boolean isUseCronetHttp(){
        // Reads mGlobalConfig without a null check, so it needs an init call that passed the
        // parameter check first. The same holds for isUseCronetWebSocket.
        return mGlobalConfig.useCronetHttp;
    }

    /**
     * 是否使用 Cronet WebSocket
     */
    public boolean isUseCronetWebSocket(){
        return mGlobalConfig.useCronetWebSocket;
    }

    /**
     * 替换 Evaluator 的创建工厂
     */
    public void setEvaluatorFactory(EvaluatorFactory mFactory) {
        // The factory is read each time an engine is created or reconnects. A replacement
        // therefore also affects reconnect engines built later for engines that already exist.
        this.mFactory = mFactory;
    }

    /**
     * 引擎创建
     */
    public com.baidu.homework.voice.api.IEvaluateEngine createEvaluateEngine(RequestConfig requestConfig) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestConfig}, this, changeQuickRedirect, false, 40915, new Class[]{RequestConfig.class}, com.baidu.homework.voice.api.IEvaluateEngine.class);
        if (proxyResult.isSupported) {
            return (com.baidu.homework.voice.api.IEvaluateEngine) proxyResult.result;
        }
        VoiceState.getInstance().appendState("VOICE_STATUS", "2");
        IPermissionCheckService service = ServiceFactory.getService(IPermissionCheckService.class);
        // An engine is built only when the request passes checkParams, a permission service is
        // registered, and RECORD_AUDIO is granted. Any other case falls to the else branch and
        // returns null.
        if(!VoiceUtils.checkParams(requestConfig) && service != null && service.hasPermissions(Manifest.permission.RECORD_AUDIO)){
            if(VoiceUtils.isZybNativeMode(requestConfig)){
                VoiceState.getInstance().appendState("VOICE_STATUS", "2.2");
            }
            // Must run before the factory call, because it rewrites the WebSocket flag, evaluate
            // URL and retry count that the evaluators read in applyConfig.
            dealReqConfig(requestConfig);

            EvaluateEngine engine =  new EvaluateEngine(requestConfig);
            final List<Evaluator> evaluatorList =  mFactory.createEvaluatorList(requestConfig);
            // No evaluator means nothing can score the audio. The caller gets null, just as when a
            // check fails, and the engine built above is discarded.
            if(evaluatorList.isEmpty()){
                VoiceState.getInstance().appendState("VOICE_STATUS", "2.3");
                return null;
            }

            // Each evaluator receives the global and request configs before install, so the engine
            // only ever holds configured evaluators.
            for(Evaluator evaluator: evaluatorList){
                evaluator.applyConfig(mGlobalConfig, requestConfig);
            }
            engine.install(evaluatorList);
            IAudioRecorder iAudioRecorder = mRecorderFactory.createRecorder(requestConfig);
            engine.setIAudioRecorder(iAudioRecorder);
            // In upload-after-recording mode, the recorder status callback switches this same
            // engine to a file-based evaluation run through dealRecordCompleteUpload.
            if(requestConfig.isRecordCompleteUpload()) {
                engine.setRecorderStatus(() -> {
                    if (PatchProxy.proxy(new Object[]{requestConfig, engine}, this, changeQuickRedirect, false, 40919, new Class[]{RequestConfig.class, EvaluateEngine.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    VoiceState.getInstance().appendState("VOICE_STATUS", "2.4");
                    dealRecordCompleteUpload(requestConfig, engine);
                });
            }else{
                engine.setRecorderStatus(null);
                VoiceState.getInstance().appendState("VOICE_STATUS", "2.5");
            }
            // On reconnect, a second engine is built that continues evaluation from the recorded
            // file while the original engine stays in place.
            engine.setReconnect(new EvaluateEngine.IOnReconnect(){
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public boolean onReconnect() {
                    PatchProxyResult reconnectResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40921, new Class[0], Boolean.TYPE);
                    if (reconnectResult.isSupported) {
                        return (Boolean) reconnectResult.result;
                    }
                    try {
                        // Reconnection is done only on the main thread. A call from any other
                        // thread is refused by returning false, without building anything.
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            VoiceState.getInstance().appendState("VOICE_STATUS", "2.6");
                            return false;
                        }
                        final IAudioRecorder iAudioRecorderOrigin = engine.getIAudioRecorder();

                        // The new engine always gets a freshly made cloud evaluator. Reusing the
                        // old one is avoided so the new connection starts from a clean state.
                        EvaluateEngine mEn =  new EvaluateEngine(requestConfig);
                        List<Evaluator> reconnectEvaluatorList = new ArrayList<>();
                        Evaluator zybEvaluator = mFactory.createZybClouldEvaluator(requestConfig);
                        zybEvaluator.applyConfig(mGlobalConfig, requestConfig);
                        reconnectEvaluatorList.add(zybEvaluator);

                        Evaluator zybNativeEvaluatorOrigin = null;
                        // Reuses the first original evaluator whose EVALUATOR_TYPE is 1, so that
                        // evaluator is shared by both engines rather than rebuilt.
                        for(Evaluator evaluator: evaluatorList){
                            if(evaluator.getValue(Evaluator.Type.EVALUATOR_TYPE)== 1){
                                zybNativeEvaluatorOrigin = evaluator;
                                break;
                            }
                        }
                        VoiceState.getInstance().appendState("VOICE_STATUS", "2.7");
                        if(zybNativeEvaluatorOrigin!=null){
                            reconnectEvaluatorList.add(zybNativeEvaluatorOrigin);
                            VoiceState.getInstance().appendState("VOICE_STATUS", "2.8");
                        }

                        mEn.install(reconnectEvaluatorList);
                        // requestConfig is the same object the original engine holds. Switching it
                        // to append mode and FILE_DATA source therefore also changes what that
                        // engine and later recorders see. These fields must be set before
                        // createRecorder reads them.
                        requestConfig.recordConfig.setAppendRecordFile(true);
                        requestConfig.recordConfig.sourceTpe = Constant.SourceTypeEnum.FILE_DATA;
                        IAudioRecorder recorder = mRecorderFactory.createRecorder(requestConfig);
                        mEn.setIAudioRecorder(recorder);

                        // Only these two recorder types are handed over. Both the original and the
                        // new recorder get deal type 1 until the switch-back callback runs.
                        if(iAudioRecorderOrigin instanceof Pcm2Mp3Recorder || iAudioRecorderOrigin instanceof CustomAudioRecorder){
                            VoiceState.getInstance().appendState("VOICE_STATUS", "2.9");
                            iAudioRecorderOrigin.setDealType(1);
                            recorder.setDealType(1);
                            // When the file recorder reports its state, the live recorder is
                            // handed back. Its deal type returns to 0, the callback clears itself
                            // so it fires once, and isSwitchStatus is reset. If live recording is
                            // still going, the new engine starts again on the live recorder;
                            // otherwise it stops.
                            mEn.setRecorderStatus(() -> {
                                if (PatchProxy.proxy(new Object[]{iAudioRecorder, mEn, requestConfig}, null, changeQuickRedirect, true, 40922, new Class[]{IAudioRecorder.class, EvaluateEngine.class, RequestConfig.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                try {
                                    iAudioRecorder.setDealType(0);
                                    mEn.setRecorderStatus(null);
                                    requestConfig.reqContext.isSwitchStatus = false;
                                    if(iAudioRecorder.isRecording()){
                                        mEn.setIAudioRecorder(iAudioRecorder);
                                        mEn.start();
                                    }else {
                                        mEn.stop();
                                    }
                                    VoiceState.getInstance().appendState("VOICE_STATUS", "2.10");
                                } catch (Exception e) {
                                    ExceptionReporter.report(e);
                                    VoiceState.getInstance().appendState("VOICE_STATUS", "2.11");
                                }
                            });
                        }
                        // The new engine reuses this same listener, so a failure on the reconnect
                        // engine can trigger yet another reconnect built from the same
                        // requestConfig.
                        mEn.setReconnect(this);
                        mEn.start();
                        engine.setOnReconnectEvaluateEngine(mEn);
                        VoiceState.getInstance().appendState("VOICE_STATUS", "2.12");
                    }catch (Exception e){
                        ExceptionReporter.report(e);
                        VoiceState.getInstance().appendState("VOICE_STATUS", "2.13");
                    }
                    // Returns false even after a reconnect engine was started. A caller can detect
                    // success only through setOnReconnectEvaluateEngine and the 2.12 marker, not
                    // through this return value.
                    return false;
                }
            });

            // Creation statistics and the timestamped log are written only on success. Every null
            // return above skips them.
            StatistUtils.engineCreateStatis(requestConfig, true);
            LogUtils.printLog("voice_engine_create", requestConfig, TAG, System.currentTimeMillis());
            VoiceState.getInstance().appendState("VOICE_STATUS", "2.14");
            return engine;
        }else {
            VoiceState.getInstance().appendState("VOICE_STATUS", "2.1");
            return null;
        }
    }

    /**
     * 对请求参数处理
     * 包含协议类型、重试次数处理
     */
    private void dealReqConfig(RequestConfig requestConfig) {
        if (PatchProxy.proxy(new Object[]{requestConfig}, this, changeQuickRedirect, false, 40916, new Class[]{RequestConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only operation type 0 gets protocol handling. For example, realTimeMode true with
        // upload-after-recording off forces WebSocket on, and the next check then replaces the
        // evaluate URL with the wss URL from VoiceUtils.
        if(requestConfig.getOperationType() == 0){
            if(requestConfig.realTimeMode && !requestConfig.isRecordCompleteUpload()){
                requestConfig.zybRequestConfig.setUseWebSocket(true);
                VoiceState.getInstance().appendState("VOICE_STATUS", "3");
            }
            // A WebSocket flag set earlier by the caller also gets the wss URL, even when the
            // real-time rule above did not apply.
            if(requestConfig.zybRequestConfig.isUseWebSocket()){
                String url = VoiceUtils.getEvalWssUrl(requestConfig);
                requestConfig.zybRequestConfig.setEvaluateUrl(url);
                VoiceState.getInstance().appendState("VOICE_STATUS", "3.1");
            }
        }
        // Retries are allowed only in online mode. Any other mode gets maxRetryCount 0, whatever
        // the caller set.
        if(!VoiceUtils.isZybOnlineMode(requestConfig)){
            requestConfig.reqContext.maxRetryCount = 0;
            VoiceState.getInstance().appendState("VOICE_STATUS", "3.2");
        }
    }

    /**
     * 录制完成后上传
     */
    private void dealRecordCompleteUpload(RequestConfig requestConfig, EvaluateEngine evaluateEngine) {
        if (PatchProxy.proxy(new Object[]{requestConfig, evaluateEngine}, this, changeQuickRedirect, false, 40917, new Class[]{RequestConfig.class, EvaluateEngine.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both arguments come from the creation lambda, but a null either way is recorded as
        // marker 4 and ignored rather than thrown.
        if(requestConfig == null || evaluateEngine==null){
            VoiceState.getInstance().appendState("VOICE_STATUS", "4");
            return;
        }
        VoiceState.getInstance().appendState("VOICE_STATUS", "4.1");
        if(requestConfig.logEnable) {
            Log.d(TAG, "dealRecordCompleteUpload");
        }
        // Set before the factory call, so the evaluator list built here is the one for evaluating
        // the recorded file, not for the live stream.
        requestConfig.isEvaluateRecord = true;
        final List<Evaluator> evaluatorList =  mFactory.createEvaluatorList(requestConfig);
        for(Evaluator evaluator: evaluatorList){
            evaluator.applyConfig(mGlobalConfig, requestConfig);
        }
        // The status callback is cleared first, so the recorder created below cannot trigger this
        // upload again.
        evaluateEngine.setRecorderStatus(null);
        evaluateEngine.install(evaluatorList);
        // The new recorder reads the finished recording as file data instead of capturing the
        // microphone.
        requestConfig.recordConfig.sourceTpe = Constant.SourceTypeEnum.FILE_DATA;
        evaluateEngine.setIAudioRecorder(mRecorderFactory.createRecorder(requestConfig));
        try {
            // An IOException from start is reported and logged as marker 4.3 and is not passed on.
            // The engine is left installed but not running.
            evaluateEngine.start();
            VoiceState.getInstance().appendState("VOICE_STATUS", "4.2");
        } catch (IOException e) {
            ExceptionReporter.report(e);
            VoiceState.getInstance().appendState("VOICE_STATUS", "4.3");
        }
    }

    /**
     * 下载云端配置，并按需下载模型
     */
    public void download() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40918, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        VoiceState.getInstance().appendState("VOICE_STATUS", "5");
        // Without an accepted init, mGlobalConfig may be null. checkParams is expected to reject
        // that case, so config_url is never read here.
        if(VoiceUtils.checkParams(mGlobalConfig)){
            VoiceState.getInstance().appendState("VOICE_STATUS", "5.1");
            return;
        }
        if(isDownLoading){
            VoiceState.getInstance().appendState("VOICE_STATUS", "5.2");
            return;
        }
        try {
            isDownLoading = true;
            
            // 配置下载状态开始
            StatistUtils.configDownloadSusRatio(Constant.STATUS_START, 0, "");
            LogUtils.printLog("voice_download_config", null, "CloudConfig Start Request", System.currentTimeMillis());
            
            // Client timeouts are 10 and 10 as passed to createClient. The call is queued
            // asynchronously, so download returns at once and the results arrive in the callbacks
            // below.
            HttpClientManager.getInstance().createClient(10, 10).newCall(
                    new Request.Builder().url(mGlobalConfig.config_url).get().build()).enqueue(new Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(Call call, IOException e) {
                    if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 40923, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The flag is cleared first, so a later download call can retry. Failure is
                    // counted with code 31 and the exception message.
                    isDownLoading = false;
                    
                    // 配置下载状态失败
                    StatistUtils.configDownloadSusRatio(Constant.STATUS_FAIL, 
                            31, 
                            TAG + "," + e.getMessage());
                    LogUtils.printLog("voice_download_config", null, "CloudConfig Request Fail", System.currentTimeMillis());
                    
                    VoiceState.getInstance().appendState("VOICE_STATUS", "5.3");
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 40924, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        // The flag is cleared before the body is read, so a parse exception caught
                        // below still leaves downloads retryable.
                        isDownLoading = false;
                        ResponseBody body = response.body();
                        String data;
                        CloudConfig config = null;
                        // Only a 2xx response with a body is parsed. Any other response leaves
                        // config null and is counted as a failure under the HTTP status code.
                        if (response.isSuccessful() && body != null) {
                            data = body.string();
                            config = mGson.fromJson(data , CloudConfig.class);
                        }
                        if (config == null) {
                            StatistUtils.configDownloadSusRatio(Constant.STATUS_FAIL,
                                    31,
                                    TAG + "," + response.code());
                            VoiceState.getInstance().appendState("VOICE_STATUS", "5.3");
                            return;
                        }
                        // The current cloud config is replaced only after a non-null parse, so a
                        // failed download keeps the previous config.
                        mCloudConfig = config;
                        
                        // 配置下载状态成功
                        StatistUtils.configDownloadSusRatio(Constant.STATUS_SUS, 0, "");
                        LogUtils.printLog("voice_download_config", null, "CloudConfig Request success", System.currentTimeMillis());
                        
                        // Models are fetched only for native evaluator users or when
                        // downloadModelIfExist is set. managerModel runs twice, once with true and
                        // once with false, both with the freshly stored cloud config.
                        if (ModelUtils.isNativeEvaluatorUser() || mGlobalConfig.downloadModelIfExist) {
                            SLog.i(TAG, "start download models");
                            ModelManager.managerModel(mCloudConfig, mGlobalConfig, true);
                            ModelManager.managerModel(mCloudConfig, mGlobalConfig, false);
                        }
                        VoiceState.getInstance().appendState("VOICE_STATUS", "5.4");
                    } catch (Exception e) {
                        VoiceState.getInstance().appendState("VOICE_STATUS", "5.5");
                        ExceptionReporter.report(e);
                    }
                }
            });

        } catch (Exception e) {
            // Reached when building or queuing the request throws, for example on a malformed
            // config_url. No callback will follow in that case, so the flag is cleared here.
            isDownLoading = false;
            VoiceState.getInstance().appendState("VOICE_STATUS", "5.6");
            ExceptionReporter.report(e);
        }
    }


}
