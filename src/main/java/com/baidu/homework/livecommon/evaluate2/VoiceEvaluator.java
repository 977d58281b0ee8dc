/*
 * Wraps a voice evaluation engine as a lazily created singleton that scores recorded or externally
 * fed audio against a reference text and relays volume, readiness, results and end codes to an
 * EvaluateResultListener. startEvaluate builds a fresh EvaluateRequestConfig through
 * prepareRequest, picks online or offline scoring from EvaluateSwitch, creates the engine through
 * IVoiceEngineService and starts it. The engine reports back through the inner VoiceCallback,
 * which reads and changes the outer listener, isReady and engine fields. stopEvaluate,
 * cancelEvaluate and release end a session at different depths, and in debug builds all audio is
 * copied to a PCM file guarded by fileLock.
 */
package com.baidu.homework.livecommon.evaluate2;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.common.utils.ClientInfo;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.callback.EvaluateCallback2;
import com.baidu.homework.livecommon.model.EvaluateInfo;
import com.baidu.homework.livecommon.util.GsonUtil;
import com.baidu.homework.livecommon.util.RefTextHelper;
import com.baidu.homework.voice.api.ConfigCheckResult;
import com.baidu.homework.voice.api.IVoiceEngineService;
import com.baidu.homework.voice.api.IEvaluateEngine;
import com.google.gson.JsonSyntaxException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;
import com.dradenor.router.ServiceFactory;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.EvaluateManager;
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;
import com.dradenor.voice.v1.evaluate.news.config.EvaluateRequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.inter.EvaluateCallback;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every public method first passes its arguments to PatchProxy with changeQuickRedirect; when the
 * result reports isSupported, that result is returned instead of running the body below.
 */
public class VoiceEvaluator implements EvaluateListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final Logger logger = new Logger("newVoiceV2", true);

    /**
     * Current engine; replaced on each startEvaluate and set to null by release.
     */
    private IEvaluateEngine voiceEngine;
    private VoiceCallback callback;
    /**
     * False from the start of a session until VoiceCallback.onReady; feedStream drops data while
     * it is false.
     */
    private boolean isReady = false;
    private EvaluateRequestConfig requestConfig;
    private EvaluateResultListener listener;
    IVoiceEngineService voiceEngineService = ServiceFactory.getService(IVoiceEngineService.class);

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile VoiceEvaluator instance;
    /**
     * 1 after the engine started successfully, 0 after reset or cancel; startEvaluate and release
     * use it to decide whether a running session must be cancelled first.
     */
    private int state = 0;
    /**
     * Set per session from isStreamInput; stopEvaluate notifies onStop3Stream only when it is
     * true.
     */
    private boolean isStreamSource = false;
    /**
     * Guards debugFileStream, which startEvaluate and cancelEvaluate replace and close while
     * feedStream and onRecordData write to it, possibly on other threads.
     */
    private final Object fileLock = new Object();
    private FileOutputStream debugFileStream = null; // 用于保存测试音频

    /**
     * Field initializers, including the voiceEngineService lookup, run before initConfig, so the
     * service is already resolved when the manager is initialised.
     */
    private VoiceEvaluator() {
        initConfig();
    }

    public static VoiceEvaluator getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14802, new Class[0], VoiceEvaluator.class);
        if (proxy.isSupported) {
            return (VoiceEvaluator) proxy.result;
        }
        // Double-checked locking: the unsynchronised check avoids locking once the instance
        // exists, and the second check inside the lock stops two threads from both constructing
        // it.
        if (instance == null) {
            synchronized (VoiceEvaluator.class) {
                if (instance == null) {
                    instance = new VoiceEvaluator();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before any engine is created; it gives EvaluateManager the application context and
     * device cuid once per process, because the singleton constructor is the only caller.
     */
    private void initConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14803, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GlobalConfig config = new GlobalConfig(AppVersion.getApplication());
        config.cuid = AppVersion.getCuid();
        config.downloadModelIfExist = true;
        // 入参初始化
        EvaluateManager.getInstance().init(config);
    }

    /**
     * Asks EvaluateManager to fetch its model resources, which the offline checks in startEvaluate
     * depend on.
     */
    public void download2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14804, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        EvaluateManager.getInstance().download();
    }

    /**
     * isEnglish selects English, isStreamInput selects fed stream input over the built-in
     * recorder, extraParamsJson is a JSON object of extra params (its "rt" array becomes
     * refTextV2), and ak is passed as the ak string. type is only logged.
     */
    public void startEvaluate(boolean isEnglish, boolean isStreamInput, String refText, int type, String extraParamsJson, String ak, EvaluateResultListener evaluateResultListener) throws IOException {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isEnglish ? (byte) 1 : (byte) 0), Byte.valueOf(isStreamInput ? (byte) 1 : (byte) 0), refText, Integer.valueOf(type), extraParamsJson, ak, evaluateResultListener}, this, changeQuickRedirect, false, 14805, new Class[]{Boolean.TYPE, Boolean.TYPE, String.class, Integer.TYPE, String.class, String.class, EvaluateResultListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // In debug builds each session gets a new PCM capture file and any previous stream is
        // closed first; if the file cannot be opened the exception is ignored and the session runs
        // without capture.
        try {
            if (AppVersion.isDebug()) {
                synchronized (fileLock) {
                    if (debugFileStream != null) {
                        try {
                            debugFileStream.close();
                        } catch (IOException e) {
                        }
                        debugFileStream = null;
                    }
                    debugFileStream = new FileOutputStream(PcmFileHelper.INSTANCE.createPcmFile());
                }
            }
        } catch (FileNotFoundException e) {
        }
        //触发重启引擎操作
        if (getState() == 1) {
            // A session still marked running is cancelled before prepareRequest destroys its
            // engine, so the old engine is cancelled and then destroyed rather than destroyed
            // mid-run.
            IEvaluateEngine voiceEngine = this.voiceEngine;
            if (voiceEngine != null) {
                voiceEngine.cancel();
            }
        }
        setState(0);
        this.isReady = false;
        // Builds the base config and binds the listener before any early return below, so the
        // listener can receive onEnd codes from this call.
        prepareRequest(isEnglish, refText, extraParamsJson, evaluateResultListener);

        // true 在线评测，false 离线评测
        boolean isEnabled = EvaluateSwitch.INSTANCE.isEnabled();
        logger.e("startV2", "开启识别：" + (isEnabled ? "在线" : "离线") + "模式,isEnglish=" + isEnglish);
        // Online and offline flags are always opposites; enabled means online.
        requestConfig.runZybNativeEvaluator = !isEnabled;
        requestConfig.runZybEvaluator = isEnabled;
        if (!isEnabled) {
            // 检查requestConfig 是否合法
            ConfigCheckResult checkResult = voiceEngineService.checkRequestConfig("evaluator", requestConfig);
            // The offline path falls back online only when the network is up; with no network it
            // reports 30000 through onEnd and returns without creating an engine.
            if (!checkResult.valid) {
                boolean canSwitchOnline = ClientInfo.isNetworkAvailable();
                logger.e("startV2", "走离线有问题，本地资源不存在，重新走在线模式? " + canSwitchOnline + "  errMsg=" + checkResult.errMsg);
                if (!canSwitchOnline) {
                    EvaluateResultListener currentListener = this.listener;
                    if (currentListener != null) {
                        currentListener.onEnd(30000);
                        return;
                    }
                    return;
                }
                // The fallback also turns EvaluateSwitch on, not only this request's flags.
                EvaluateSwitch.INSTANCE.setEnabled(true);
                requestConfig.runZybNativeEvaluator = false;
                requestConfig.runZybEvaluator = true;
            }
        }
        // Stream input means audio arrives through feedStream; otherwise the engine records with
        // its own recorder.
        if (isStreamInput) {
            // 三方
            requestConfig.recordConfig.sourceTpe = Constant.SourceTypeEnum.STREAM_DATA;
            isStreamSource = true;
        } else {
            // 内置
            requestConfig.recordConfig.sourceTpe = Constant.SourceTypeEnum.RECORDER;
            isStreamSource = false;
        }
        requestConfig.zybRequestConfig.setSelectV2(true);
        Map<String, Object> extraParams = parseExtraParams(extraParamsJson);
        // The "rt" value must be a JSON array or the cast throws ClassCastException; a missing key
        // or null map gives null, which is passed on to toRefText.
        JSONArray rtArray = extraParams != null ? (JSONArray) extraParams.get("rt") : null;
        try {
            // A JSONException while converting leaves refTextV2 as it was, so the request goes on
            // without it.
            requestConfig.refTextV2 = RefTextHelper.INSTANCE.toRefText(rtArray);
        } catch (JSONException e) {
        }

        requestConfig.zybRequestConfig.debugV2 = AppVersion.isDebug() ? 1 : 0;

        // These flags replace any additional flag map on the fresh config, with each flag set to
        // 1.
        Map<String, Object> additionalFlags = new HashMap<>();
        additionalFlags.put("real_score", 1);
        additionalFlags.put("age_detect", 1);
        requestConfig.mAdditionalFlagsMapV2 = additionalFlags;
        requestConfig.zybRequestConfig.setUseWebSocket(true);
        requestConfig.zybRequestConfig.setAkString(ak);
        requestConfig.evaluateConfig.setSyllable(1);
        requestConfig.setRealTimeMode(true);
        requestConfig.setRecordCompleteUpload(false);


        // Creation failures are caught broadly and reported as onEnd(2004); a null engine below
        // gets the same code.
        try {
            this.voiceEngine = voiceEngineService.createEvaluateEngine(requestConfig);
        } catch (Exception e) {
            logger.e("createEngine", "创建引擎报错， e: " + e.getMessage());
            this.listener.onEnd(2004);
            return;
        }

        if (this.voiceEngine != null) {
            try {
                this.voiceEngine.start();
                // State becomes 1 only after start returns normally; an IOException from start
                // leaves it at 0.
                setState(1);
                Log.e("zyb_na_newVoiceV2", "startVoiceTestV2, 录音评测，text: " + refText + ", type: " + type + ", config: " + requestConfig);
            } catch (IOException e) {
                logger.e("startVoiceTest", "评测错误， e: " + e.getMessage());
                this.listener.onEnd(2004);
            }
        } else {
            this.listener.onEnd(2004);
        }
    }

    /**
     * Destroys any previous engine and builds a new request. isEnglish true means English scoring
     * (score type 1, isChinese false); false means score type 2. resultListener must be an
     * EvaluateResultListener, or the cast at the end throws ClassCastException.
     */
    private void prepareRequest(boolean isEnglish, String refText, String extraParamsJson, EvaluateCallback2 resultListener) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isEnglish ? (byte) 1 : (byte) 0), refText, extraParamsJson, resultListener}, this, changeQuickRedirect, false, 14806, new Class[]{Boolean.TYPE, String.class, String.class, EvaluateCallback2.class}, Void.TYPE).isSupported) {
            return;
        }
        // Destroying the old engine here means at most one engine exists at a time.
        if (this.voiceEngine != null) {
            this.voiceEngine.destroy();
            this.voiceEngine = null;
        }
        // Detaches the old VoiceCallback from the old config before a new callback and config
        // replace them.
        if (this.requestConfig != null) {
            clearRequest();
        }
        this.callback = new VoiceCallback(isEnglish);
        EvaluateRequestConfig requestConfig = new EvaluateRequestConfig(AppVersion.getApplication());
        this.requestConfig = requestConfig;
        requestConfig.setOperationType(0);
        this.requestConfig.setEvaluateRecord(true);
        this.requestConfig.setFrom("homework-code");
        this.requestConfig.setRefText(refText);
        // English uses score type 1, Chinese score type 2, and isChinese is set to the opposite of
        // isEnglish.
        if (isEnglish) {
            this.requestConfig.setScoreType(1);
        } else {
            this.requestConfig.setScoreType(2);
        }
        this.requestConfig.isChinese = !isEnglish;
        this.requestConfig.zybRequestConfig.setUid(String.valueOf(AppVersion.getInstance().getUid()));
        // Extra params are parsed again here and attached to the request only when the JSON had at
        // least one key.
        Map<String, Object> extraParams = parseExtraParams(extraParamsJson);
        if (extraParams != null) {
            this.requestConfig.zybRequestConfig.setExtraParams(extraParams);
        }
        requestConfig.zybRequestConfig.setCuid(AppVersion.getCuid());
        requestConfig.zybRequestConfig.setBosBucket("zyb-speech");
        requestConfig.zybRequestConfig.setBosDir("flipped-classin");
        requestConfig.setLogEnable(AppVersion.isDebug());
        this.requestConfig.evaluateConfig.setSyllable(1);
        this.requestConfig.evaluateConfig.setPhdet(1);
        // Links the new callback so engine events for this session reach VoiceCallback.
        this.requestConfig.evaluateCallback = this.callback;
        this.listener = (EvaluateResultListener) resultListener;
    }

    private void clearRequest() {
        this.callback = null;
        if (this.requestConfig != null) {
            this.requestConfig.evaluateCallback = null;
        }
    }

    /**
     * Returns the top-level keys of a JSON object, with values as org.json types. For example,
     * {"rt":[...],"a":1} gives rt mapped to a JSONArray and a mapped to 1. Returns null when json
     * is not valid JSON or the object has no keys.
     */
    private Map<String, Object> parseExtraParams(String json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 14807, new Class[]{String.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        // map stays null unless the object has a key; for example "{}" returns null, and so does
        // invalid JSON after the JSONException is caught.
        Map<String, Object> map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            if (keys != null && keys.hasNext()) {
                map = new HashMap<>();
            }
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, jsonObject.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public int getState() {
        return this.state;
    }

    private void setState(int state) {
        this.state = state;
    }

    @Override
    public void stopEvaluate(EvaluateCallback2 evaluateCallback2) {
        if (PatchProxy.proxy(new Object[]{evaluateCallback2}, this, changeQuickRedirect, false, 14808, new Class[]{EvaluateCallback2.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is swapped only when one is already set and a non-null replacement is
        // given; stopEvaluate(null) keeps the current one.
        if (this.listener != null && evaluateCallback2 != null) {
            this.listener = (EvaluateResultListener) evaluateCallback2;
        }
        IEvaluateEngine voiceEngine = this.voiceEngine;
        if (voiceEngine != null) {
            logger.e("stopVoiceTest", "结束评测");
            voiceEngine.stop();
        }

        // onStop3Stream is sent only for stream-input sessions, and only while a listener and
        // config exist.
        if (this.listener != null && this.requestConfig != null && this.isStreamSource) {
            this.listener.onStop3Stream();
        }
    }

    @Override
    public String getLastVoicePath() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14809, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns the record file path of the latest request config, or null before any request
        // was prepared.
        if (this.requestConfig == null || this.requestConfig.recordConfig == null) {
            return null;
        }
        String path = this.requestConfig.recordConfig.getRecordFile().getPath();
        logger.e("getLastVoicePath", "path: " + path);
        return path;
    }

    @Override
    public int getLastVoiceDuration() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14810, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Returns the recording length in milliseconds as MediaPlayer reports it, or -1 when there
        // is no config, no record file, or the file cannot be prepared.
        if (this.requestConfig == null || this.requestConfig.recordConfig == null || this.requestConfig.recordConfig.getRecordFile() == null) {
            logger.e("getLastVoiceDuration", "获取失败");
            return -1;
        }
        String path = this.requestConfig.recordConfig.getRecordFile().getPath();
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            int duration = mediaPlayer.getDuration();
            // The player is released on both the success and the IOException path, so each call
            // frees the player it opened.
            mediaPlayer.release();
            logger.e("getLastVoiceDuration", "duration: " + duration);
            return duration;
        } catch (IOException e) {
            mediaPlayer.release();
            e.printStackTrace();
            logger.e("getLastVoiceDuration", "获取失败");
            return -1;
        }
    }

    @Override
    public void cancelEvaluate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14811, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Flushes and closes the debug capture so the PCM file is complete; the stream is nulled
        // even if closing failed.
        if (AppVersion.isDebug()) {
            synchronized (fileLock) {
                if (debugFileStream != null) {
                    try {
                        debugFileStream.flush();
                        debugFileStream.close();
                    } catch (IOException e) {
                    }
                }
                debugFileStream = null;
            }
        }
        // Unlike release, this keeps the engine and the listener; it only cancels the run, resets
        // state to 0 and detaches the callback.
        IEvaluateEngine voiceEngine = this.voiceEngine;
        if (voiceEngine != null) {
            voiceEngine.cancel();
            logger.e("cancelTest", "取消评测");
        }
        setState(0);
        clearRequest();
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14812, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener is cleared first, so callbacks raised during the cancel and destroy below
        // are not passed on.
        this.listener = null;
        IEvaluateEngine voiceEngine = this.voiceEngine;
        if (voiceEngine != null) {
            // A running session is cancelled before the engine is destroyed; an idle engine is
            // destroyed directly.
            if (state == 1) {
                cancelEvaluate();
            }
            voiceEngine.destroy();
            this.voiceEngine = null;
            logger.e("releaseSelf", "释放资源");
        }
    }

    /**
     * Pushes externally captured audio into the engine; calls with no engine are ignored, and
     * calls made before onReady are dropped with a log rate-limited to once per second.
     */
    public void feedStream(int dataType, byte[] data, int length) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(dataType), data, Integer.valueOf(length)}, this, changeQuickRedirect, false, 14813, new Class[]{Integer.TYPE, byte[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.voiceEngine != null) {
            if (this.isReady) {
                this.voiceEngine.feed(dataType, data, length);

                // Only data actually fed to the engine is mirrored to the debug PCM file.
                if (AppVersion.isDebug()) {

                    synchronized (fileLock) {
                        if (debugFileStream != null) {
                            PcmFileHelper.INSTANCE.writePcm(data, debugFileStream);
                        }
                    }
                }
            } else {
                ThrottledLogger.log("feed3Stream", "还未准备好接收三方流", 1000);
            }
        }
    }

    /**
     * Only logs the message; it does not end the session or notify the listener.
     */
    public void reportError(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 14814, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.e("onErrorV2", "onErrorV2 ：" + message);
    }

    /**
     * Inner class so it can read and change the outer listener, isReady and engine fields; each
     * instance remembers the language chosen for its session.
     */
    public class VoiceCallback implements EvaluateCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean isEnglish;

        public VoiceCallback(boolean isEnglish) {
            this.isEnglish = isEnglish;
        }

        @Override
        public void onRecordStart(boolean success) {
            if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14815, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            logger.e("onRecordStart", "");
        }

        @Override
        public void onRecordData(int dataType, byte[] data) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(dataType), data}, this, changeQuickRedirect, false, 14816, new Class[]{Integer.TYPE, byte[].class}, Void.TYPE).isSupported) {
                return;
            }
            // Null buffers are skipped before any debug write; recorder audio goes to the same
            // debug file as fed stream data.
            if (data == null) {
                logger.e("onRecordData", "空数据");
                return;
            }

            if (AppVersion.isDebug()) {
                synchronized (fileLock) {
                    if (debugFileStream != null) {
                        PcmFileHelper.INSTANCE.writePcm(data, debugFileStream);
                    }
                }
            }
            // The log label says length, but the message holds dataType followed by the byte
            // count, at most once per second.
            ThrottledLogger.log("onRecordData", "data.length: " + dataType + " " + data.length, 1000);
        }

        @Override
        public void onRecordVolume(int volume) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(volume)}, this, changeQuickRedirect, false, 14817, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            ThrottledLogger.log("onRecordVolume", "volume: " + volume, 300);
            // Volume updates go to the listener on every call, while their log is limited to one
            // line per 300 ms.
            if (VoiceEvaluator.this.listener != null) {
                VoiceEvaluator.this.listener.onUpdateVolume(volume);
            }
        }

        @Override
        public void onRecordStop() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14818, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            logger.e("onRecordStop", "");
        }

        @Override
        public void onRecordError(int errCode, String errMsg) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(errCode), errMsg}, this, changeQuickRedirect, false, 14819, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            logger.e("onRecordError", "code: " + errCode + ", msg: " + errMsg);
            // Any recorder error reaches the listener as onEnd(1); the engine's own code and
            // message are only logged.
            if (VoiceEvaluator.this.listener != null) {
                VoiceEvaluator.this.listener.onEnd(1);
            }
        }

        @Override
        public void onReady() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14820, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Opens the gate in feedStream before notifying onBegin, so data fed from within
            // onBegin is accepted.
            VoiceEvaluator.this.isReady = true;
            logger.e("onReady", "");
            if (VoiceEvaluator.this.listener != null) {
                VoiceEvaluator.this.listener.onBegin();
            }
        }

        @Override
        public void onReconnect() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14821, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            logger.e("onReconnect", "");
        }

        @Override
        public void onError(int errCode, String errMsg) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(errCode), errMsg}, this, changeQuickRedirect, false, 14822, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Code 0 and errors with no listener are only logged; any other code is passed to
            // onEnd unchanged.
            if (VoiceEvaluator.this.listener == null || errCode == 0) {
                logger.e("onError", "code: " + errCode);
                return;
            }
            logger.e("onError", "code: " + errCode + ", msg: " + errMsg);
            VoiceEvaluator.this.listener.onEnd(errCode);
            // Only code 10106 with a live engine goes further: stopEvaluate(null) keeps the
            // listener for the stop, then release destroys the engine and drops the listener.
            if (10106 != errCode || VoiceEvaluator.this.voiceEngine == null) {
                return;
            }
            VoiceEvaluator.this.stopEvaluate(null);
            VoiceEvaluator.this.release();
        }

        @Override
        public void onResult(EvaluateResponse evaluateResponse) {
            if (PatchProxy.proxy(new Object[]{evaluateResponse}, this, changeQuickRedirect, false, 14823, new Class[]{EvaluateResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            logger.e("onResult", String.valueOf(evaluateResponse));
        }

        @Override
        public void onResultV2(String result) throws JSONException {
            // Empty or null results are ignored before any parsing.
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 14824, new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(result)) {
                return;
            }
            if (AppVersion.isDebug()) {
                logger.v("onResultV2", result);
            }
            // English results go to the listener as the raw string; with no listener they are only
            // logged.
            if (this.isEnglish) {
                if (VoiceEvaluator.this.listener != null) {
                    VoiceEvaluator.this.listener.onEnResultV2(result);
                    return;
                } else {
                    logger.e("onResultV2", "english 可能是结束");
                    return;
                }
            }
            // Chinese results are parsed into EvaluateInfo; a syntax error leaves it null, which
            // the check below treats as a likely end rather than a failure.
            EvaluateInfo evaluateInfo = null;
            try {
                evaluateInfo = GsonUtil.getGson().fromJson(result, EvaluateInfo.class);
            } catch (JsonSyntaxException e) {
                logger.e("onResultV2", "解析异常" + e.getMessage());
            }
            // Only a parsed result with at least one sentence reaches onEResultV2; a missing
            // result or empty sentence list is logged and dropped.
            if (evaluateInfo == null || evaluateInfo.getResult() == null || evaluateInfo.getResult().getSenList() == null || evaluateInfo.getResult().getSenList().size() <= 0) {
                logger.e("onResultV2", "chinese 可能是结束");
            } else if (VoiceEvaluator.this.listener != null) {
                VoiceEvaluator.this.listener.onEResultV2(evaluateInfo);
            }
        }

        @Override
        public void onEnd() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14825, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            logger.e("onEnd", "");
            // A normal engine end is reported as onEnd(0), which keeps it apart from the error
            // codes sent elsewhere.
            if (VoiceEvaluator.this.listener != null) {
                VoiceEvaluator.this.listener.onEnd(0);
            }
        }
    }

    /**
     * 每个tag独立计时
     */
    public static class ThrottledLogger {
        public static ChangeQuickRedirect changeQuickRedirect;
        // 存储每个tag的最后一次输出时间
        static ConcurrentHashMap<String, Long> lastLogTimes = new ConcurrentHashMap<>();

        /**
         * @param interval 最小输出间隔，毫秒
         */
        public static void log(String tag, String message, int interval) {
            // The body runs only when no redirect takes the call, unlike the early-return form
            // used in the other methods.
            if (!PatchProxy.proxy(new Object[]{tag, message, Integer.valueOf(interval)}, null, changeQuickRedirect, true, 14826, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                // A tag seen for the first time starts at 0, so its first message always passes
                // the interval check.
                if (lastLogTimes.get(tag) == null) {
                    lastLogTimes.put(tag, 0L);
                }
                // Intervals from 1 to 49 are raised to 50 ms; zero or negative intervals log every
                // message without updating the stored time.
                if (interval < 50 && interval > 0) {
                    interval = 50;
                } else {
                    if (interval <= 0) {
                        logger.e(tag, message);
                        return;
                    }
                }
                // Logs and stores the current time only when at least interval ms have passed
                // since the tag last logged; for example, with 300 ms and a last log at t=1000, a
                // call at 1200 is dropped and one at 1300 is logged.
                if ((System.currentTimeMillis() - lastLogTimes.get(tag).longValue()) >= interval) {
                    logger.e(tag, message);
                    lastLogTimes.put(tag, Long.valueOf(System.currentTimeMillis()));
                }
            }
        }
    }
}
