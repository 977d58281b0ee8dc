/*
 * Runs speech evaluation through one shared speech engine: it builds a request config, creates an
 * engine from the voice service, starts it and turns the engine's callbacks into calls on the
 * caller's EvaluateCallback2 and events on EventBus. Three entry points choose the audio source:
 * the microphone recorder (evaluateWithFlags), a PCM file (evaluate) or realtime/stream mode where
 * audio is pushed through feedAudio (startStreamTest). Each start first reports an interrupt if a
 * run is active, resets state, rebuilds the config and destroys the old engine in
 * configureRequest, then creates and starts a new engine. The state field is 1 only after start
 * succeeds and goes back to 0 on cancel or on a final or unusable result. The inner
 * EvaluateListener is the one engine callback stored in every config, so all runs report through
 * the current listener field.
 */
package com.baidu.homework.livecommon.evaluate;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.callback.EvaluateCallback2;
import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.EventKeys;
import com.baidu.homework.voice.api.IVoiceEngineService;
import com.baidu.homework.voice.api.IEvaluateEngine;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;
import com.dradenor.gson.GsonUtils;
import com.dradenor.router.ServiceFactory;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.model_net.Hypotheses;
import com.dradenor.voice.v1.evaluate.news.EvaluateManager;
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;
import com.dradenor.voice.v1.evaluate.news.config.EvaluateRequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.inter.EvaluateCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that keeps one engine, one request config and one caller listener at a time, so a new
 * start always replaces the previous run.
 */
public class VoiceEvaluator implements EvaluateStatusListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by the inner classes; ThrottledLogger also writes through it.
     */
    private static final Logger logger = new Logger("newVoice", true);
    private IEvaluateEngine engine;
    private EvaluateListener callback;
    private EvaluateCallback2 listener;
    private EvaluateRequestConfig requestConfig;
    /**
     * Set to true by the engine's onReady callback; feedAudio drops buffers while it is false.
     */
    private boolean ready = false;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile VoiceEvaluator instance;

    /**
     * Field initializers run before the constructor body, so the service is already looked up when
     * initConfig runs.
     */
    IVoiceEngineService voiceEngineService = ServiceFactory.getService(IVoiceEngineService.class);

    private VoiceEvaluator() {
        initConfig();
    }

    public static VoiceEvaluator getInstance() {
        // Robust patch hook: when a patch supplies this method, its result is returned and the
        // body is skipped; every method below starts with the same pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14751, new Class[0], VoiceEvaluator.class);
        if (result.isSupported) {
            return (VoiceEvaluator) result.result;
        }
        // Double-checked locking: the unlocked check avoids synchronizing on every call, and the
        // second check stops two threads that both saw null from each creating an instance.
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
     * 描述：初始化全局参数
     */
    private void initConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14752, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // EvaluateManager gets the global config once, from the private constructor, before any
        // request is built.
        GlobalConfig globalConfig = new GlobalConfig(AppVersion.getApplication());
        globalConfig.cuid = AppVersion.getCuid();
        EvaluateManager.getInstance().init(globalConfig);
        // This one listener object is later stored as evaluateCallback in every request config, so
        // engine events from any run land in the same inner class.
        callback = new EvaluateListener();
    }

    /**
     * 0 means idle and 1 means an engine has started; only a successful engine.start sets 1.
     */
    private int state = 0;

    @Override // com.baidu.homework.livecommon.evaluate.EvaluateStatusListener
    public void evaluateWithFlags(String text, int type, String flag, String courseid, String lessonid, String key, String city, boolean isChinese, boolean useWebSocket, String extraParams, EvaluateCallback2 listener) {
        if (PatchProxy.proxy(new Object[]{text, new Integer(type), flag, courseid, lessonid, key, city, Byte.valueOf(isChinese ? (byte) 1 : 0), Byte.valueOf(useWebSocket ? (byte) 1 : 0), extraParams, listener}, this, changeQuickRedirect, false, 14753, new Class[]{String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE, String.class, EvaluateCallback2.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starting while a run is still marked active tells observers that the earlier run was cut
        // off before the config and engine are replaced.
        if (getState() == 1 && engine != null) {
            EventBus.sendEvent(EventKeys.EVALUATE_INTERRUPTED);
        }
        setState(0);
        // configureRequest destroys the old engine and builds a fresh config that sets isChinese
        // to false, so the flags below must be applied after this call to take effect.
        configureRequest(text, type, extraParams, courseid, lessonid, key, city, listener);
        this.requestConfig.isChinese = isChinese;
        this.requestConfig.recordConfig.sourceTpe = Constant.SourceTypeEnum.RECORDER;
        this.streamMode = false;
        this.requestConfig.zybRequestConfig.setUseWebSocket(useWebSocket);
        this.requestConfig.setRealTimeMode(false);
        this.requestConfig.setRecordCompleteUpload(false);
        // The engine is built from the finished config, so every setting has to be in place before
        // this call.
        createEngine();
        if (engine != null) {
            try {
                // If start throws, the state stays 0 and EVALUATE_START_ERROR is sent, but
                // EVALUATE_RECORD_START below is still sent.
                engine.start();
                setState(1);
                Log.e("zyb_na_newVoice", "startVoiceTest, 录音评测，text: " + text + ", type: " + type + ", config: " + this.requestConfig);
            } catch (Exception e) {
                logger.e("startVoiceTest", "评测错误， e: " + e.getMessage());
                EventBus.sendEvent(EventKeys.EVALUATE_START_ERROR, new String[]{"msg", e.getMessage()});
                e.printStackTrace();
            }
        }
        // Sent on every call, including when no engine could be created.
        EventBus.sendEvent(EventKeys.EVALUATE_RECORD_START);
    }

    /**
     * True only for the stream source; setListener uses it to decide whether to call
     * onStop3Stream.
     */
    private boolean streamMode = false;

    /**
     * Starts a realtime evaluation: with isStream the engine takes audio pushed through feedAudio,
     * otherwise it records from the microphone; both modes use a WebSocket with the given akString
     * and realtime mode on.
     */
    public void startStreamTest(boolean isStream, String text, int type, String extraParams, String flag, String courseid, String lessonid, String city, String akString, boolean isChinese, EvaluateCallback2 listener) {
        if (PatchProxy.proxy(new Object[]{new Byte(isStream ? (byte) 1 : 0), text, new Integer(type), extraParams, flag, courseid, lessonid, city, akString, new Byte(isChinese ? (byte) 1 : 0), listener}, this, changeQuickRedirect, false, 14754, new Class[]{Boolean.TYPE, String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, EvaluateCallback2.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getState() == 1 && engine != null) {
            EventBus.sendEvent(EventKeys.EVALUATE_INTERRUPTED);
        }
        setState(0);
        // Course id and key are passed as empty strings, and lessonid is passed in the key
        // position, so for score types 4, 5 and 14 the key point comes from lessonid.
        configureRequest(text, type, extraParams, "", "", lessonid, city, listener);
        EvaluateRequestConfig evaluateRequestConfig = this.requestConfig;
        evaluateRequestConfig.isChinese = isChinese;
        // The source type decides both the engine input and which start event is sent at the end.
        if (isStream) {
            evaluateRequestConfig.recordConfig.sourceTpe = Constant.SourceTypeEnum.STREAM_DATA;
            this.streamMode = true;
        } else {
            evaluateRequestConfig.recordConfig.sourceTpe = Constant.SourceTypeEnum.RECORDER;
            this.streamMode = false;
        }
        this.requestConfig.zybRequestConfig.setUseWebSocket(true);
        this.requestConfig.zybRequestConfig.setAkString(akString);
        // This call repeats the syllable setting that configureRequest has already applied.
        this.requestConfig.evaluateConfig.setSyllable(1);
        this.requestConfig.setRealTimeMode(true);
        this.requestConfig.setRecordCompleteUpload(false);
        createEngine();
        if (engine != null) {
            try {
                engine.start();
                setState(1);
                Log.e("zyb_na_newVoice", "startVoiceTest, 录音评测，text: " + text + ", type: " + type + ", config: " + this.requestConfig);
            } catch (IOException e) {
                logger.e("startVoiceTest", "评测错误， e: " + e.getMessage());
                EventBus.sendEvent(EventKeys.EVALUATE_START_ERROR, new String[]{"msg", e.getMessage()});
                e.printStackTrace();
            }
        }
        // EVALUATE_STREAM_START when audio comes through feedAudio, EVALUATE_REALTIME_START for
        // realtime microphone recording; it is sent even if start failed.
        if (this.streamMode) {
            EventBus.sendEvent(EventKeys.EVALUATE_STREAM_START);
        } else {
            EventBus.sendEvent(EventKeys.EVALUATE_REALTIME_START);
        }
    }

    /**
     * Returns the config of the latest run, or null before any run; callers share the live object,
     * not a copy.
     */
    public EvaluateRequestConfig getRequestConfig() {
        return this.requestConfig;
    }

    @Override // com.baidu.homework.livecommon.evaluate.EvaluateStatusListener
    public void evaluate(String text, int type, String flag, String courseid, String lessonid, String key, String pcmPath, String city, String extraParams, EvaluateCallback2 callback) {
        if (PatchProxy.proxy(new Object[]{text, new Integer(type), flag, courseid, lessonid, key, pcmPath, city, extraParams, callback}, this, changeQuickRedirect, false, 14755, new Class[]{String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, String.class, EvaluateCallback2.class}, Void.TYPE).isSupported) {
            return;
        }
        // Evaluates an existing PCM file instead of recording; WebSocket and realtime mode are
        // turned off and isChinese stays at the false set by configureRequest.
        if (getState() == 1 && engine != null) {
            EventBus.sendEvent(EventKeys.EVALUATE_INTERRUPTED);
        }
        setState(0);
        configureRequest(text, type, extraParams, courseid, lessonid, key, city, callback);
        this.requestConfig.recordConfig.sourceTpe = Constant.SourceTypeEnum.FILE_DATA;
        this.streamMode = false;
        // getResult and getVolume later read this file back through recordConfig.
        this.requestConfig.recordConfig.setRecordFile(new File(pcmPath));
        this.requestConfig.zybRequestConfig.setUseWebSocket(false);
        this.requestConfig.setRealTimeMode(false);
        createEngine();
        if (engine != null) {
            try {
                engine.start();
                setState(1);
                logger.e("againVoiceForPCM", "重新评测开始，，text: " + text + ", type: " + type);
            } catch (IOException e) {
                logger.e("againVoiceForPCM", "评测错误， e: " + e.getMessage());
                EventBus.sendEvent(EventKeys.EVALUATE_START_ERROR, new String[]{"msg", e.getMessage()});
                e.printStackTrace();
            }
        }
        EventBus.sendEvent(EventKeys.EVALUATE_FILE_START);
    }

    /**
     * Asks the voice service for an engine built from the current config; a failure is logged and
     * reported as ENGINE_CREATE_ERROR instead of being thrown.
     */
    private void createEngine() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14756, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            engine = voiceEngineService.createEvaluateEngine(this.requestConfig);
        } catch (Exception e) {
            engine = null;
            logger.e("createEngine", "创建引擎报错， e: " + e.getMessage());
            EventBus.sendEvent(EventKeys.ENGINE_CREATE_ERROR, new String[]{"msg", e.getMessage()});
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the shared request config for a new run and sets the caller's listener; all three
     * start methods call it before adjusting mode-specific fields.
     */
    private void configureRequest(String text, int type, String extraParams, String courseid, String lessonid, String key, String city, EvaluateCallback2 callback) {
        if (PatchProxy.proxy(new Object[]{text, new Integer(type), extraParams, courseid, lessonid, key, city, callback}, this, changeQuickRedirect, false, 14757, new Class[]{String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, EvaluateCallback2.class}, Void.TYPE).isSupported) {
            return;
        }
        // The previous engine is destroyed before its config is replaced, so only one engine holds
        // the recorder or connection at a time.
        IEvaluateEngine speechEngine = engine;
        if (speechEngine != null) {
            speechEngine.destroy();
        }
        this.ready = false;
        this.requestConfig = new EvaluateRequestConfig(AppVersion.getApplication());
        this.requestConfig.setOperationType(0);
        this.requestConfig.setEvaluateRecord(true);
        // An empty or null city falls back to the fixed source tag bbyy.
        if (TextUtils.isEmpty(city)) {
            this.requestConfig.setFrom("bbyy");
        } else {
            this.requestConfig.setFrom(city);
        }
        this.requestConfig.setRefText(text);
        // Maps the caller's type to a score type: 1 to 3 pass through, 4 also sets the key point,
        // 5 and 14 become 5 with a key point, and 6 and 11 become 6; for example type 14 with key
        // "k" gives key point "k" and score type 5. Any other type leaves the score type as the
        // new config sets it.
        switch (type) {
            case 1:
                this.requestConfig.setScoreType(1);
                break;
            case 2:
                this.requestConfig.setScoreType(2);
                break;
            case 3:
                this.requestConfig.setScoreType(3);
                break;
            case 4:
                this.requestConfig.setKeyPoint(key);
                this.requestConfig.setScoreType(4);
                break;
            case 5:
            case 14:
                this.requestConfig.setKeyPoint(key);
                this.requestConfig.setScoreType(5);
                break;
            case 6:
            case 11:
                this.requestConfig.setScoreType(6);
                break;
        }
        // Reset on every run; evaluateWithFlags and startStreamTest set it again after this method
        // returns.
        this.requestConfig.isChinese = false;
        this.requestConfig.runZybEvaluator = true;
        this.requestConfig.zybRequestConfig.setUid(String.valueOf(AppVersion.getInstance().getUid()));
        // The map is applied only when parsing produced at least one key; empty or invalid JSON
        // leaves the extra params unset.
        Map<String, Object> extraParamsMap = parseExtraParams(extraParams);
        if (extraParamsMap != null) {
            this.requestConfig.zybRequestConfig.setExtraParams(extraParamsMap);
        }
        this.requestConfig.zybRequestConfig.setCuid(AppVersion.getCuid());
        this.requestConfig.zybRequestConfig.setBosBucket("zyb-speech");
        this.requestConfig.zybRequestConfig.setBosDir("flipped-classin");
        this.requestConfig.setLogEnable(AppVersion.isLogEnabled());
        this.requestConfig.evaluateConfig.setSyllable(1);
        this.requestConfig.evaluateConfig.setPhdet(1);
        // Routes engine callbacks to EvaluateListener, which forwards them to the listener stored
        // on the next line.
        this.requestConfig.evaluateCallback = this.callback;
        this.listener = callback;
    }

    /**
     * Turns a JSON object string into a flat map of its top-level keys; nested values stay as
     * org.json objects. Returns null for an empty object or a JSONException, for example "{}"
     * gives null and {"a":1} gives {a=1}.
     */
    private Map<String, Object> parseExtraParams(String extraParams) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{extraParams}, this, changeQuickRedirect, false, 14758, new Class[]{String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> paramsMap = null;
        try {
            JSONObject params = new JSONObject(extraParams);
            Iterator<String> keys = params.keys();
            // The map is created only when there is at least one key, so a non-null result is
            // never empty.
            if (keys != null) {
                if (keys.hasNext()) {
                    paramsMap = new HashMap<>();
                }
            }
            while (keys.hasNext()) {
                String key = keys.next();
                paramsMap.put(key, params.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsMap;
    }

    @Override // com.baidu.homework.livecommon.evaluate.EvaluateStatusListener
    public int getState() {
        // Read by the start methods to decide whether to send EVALUATE_INTERRUPTED; 1 means a run
        // is active.
        return this.state;
    }

    /**
     * Private so that only start success, stop and result handling change the run state.
     */
    private void setState(int state) {
        this.state = state;
    }

    @Override // com.baidu.homework.livecommon.evaluate.EvaluateStatusListener
    public void setListener(EvaluateCallback2 listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 14759, new Class[]{EvaluateCallback2.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces the listener only when one is already set and the new one is not null, so a
        // first listener cannot be set here and a null never clears it.
        if (this.listener != null && listener != null) {
            this.listener = listener;
        }
        // Stops the engine so it finishes the current input; stop() uses cancel instead. The state
        // is not reset here but when the final result arrives.
        if (engine != null) {
            logger.e("stopVoiceTest", "结束评测");
            engine.stop();
            EventBus.sendEvent(EventKeys.EVALUATE_STOP);
        }
        // Stream callers are also told directly, since they are the ones pushing audio through
        // feedAudio.
        if (this.listener != null && this.requestConfig != null && this.streamMode) {
            this.listener.onStop3Stream();
        }
    }

    @Override // com.baidu.homework.livecommon.evaluate.EvaluateStatusListener
    public String getResult() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14760, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the path of the current config's record file, or null when there is no config
        // yet.
        String path = null;
        EvaluateRequestConfig evaluateRequestConfig = this.requestConfig;
        if (evaluateRequestConfig != null && evaluateRequestConfig.recordConfig != null) {
            path = this.requestConfig.recordConfig.getRecordFile().getPath();
            logger.e("getLastVoicePath", "path: " + path);
        }
        return path;
    }

    @Override // com.baidu.homework.livecommon.evaluate.EvaluateStatusListener
    public int getVolume() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14761, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Returns the duration in milliseconds of the current record file by preparing it with
        // MediaPlayer, or -1 when there is no file or it cannot be opened.
        EvaluateRequestConfig evaluateRequestConfig = this.requestConfig;
        if (evaluateRequestConfig != null && evaluateRequestConfig.recordConfig != null && this.requestConfig.recordConfig.getRecordFile() != null) {
            String path = this.requestConfig.recordConfig.getRecordFile().getPath();
            // A new player is created for each call and released after the duration is read.
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                int duration = mediaPlayer.getDuration();
                mediaPlayer.release();
                logger.e("getLastVoiceDuration", "duration: " + duration);
                return duration;
            } catch (IOException e) {
                mediaPlayer.release();
                e.printStackTrace();
            }
        }
        logger.e("getLastVoiceDuration", "获取失败");
        // The -1 return covers both a missing record file and an IOException while opening it.
        return -1;
    }

    @Override // com.baidu.homework.livecommon.evaluate.EvaluateStatusListener
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14762, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancel drops the run; EVALUATE_INTERRUPTED is sent only if a run had started, and the
        // state is cleared even when there is no engine.
        if (engine != null) {
            engine.cancel();
            if (getState() == 1) {
                EventBus.sendEvent(EventKeys.EVALUATE_INTERRUPTED);
            }
            logger.e("cancelTest", "取消评测");
        }
        setState(0);
    }

    /**
     * The engine's callback for every run; it reads the outer listener at call time, so callbacks
     * from a run go to whichever listener was set last.
     */
    public class EvaluateListener implements EvaluateCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        private EvaluateListener() {
        }

        @Override // com.dradenor.voice.v1.evaluate.news.inter.EvaluateCallback
        public void onRecordStart(boolean result) {
            if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 14766, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            VoiceEvaluator.logger.e("onRecordStart", "");
        }

        @Override // com.dradenor.voice.v1.evaluate.news.inter.EvaluateCallback
        public void onRecordData(int length, byte[] data) {
            if (PatchProxy.proxy(new Object[]{new Integer(length), data}, this, changeQuickRedirect, false, 14767, new Class[]{Integer.TYPE, byte[].class}, Void.TYPE).isSupported) {
                return;
            }
            // Null buffers are logged every time; non-null ones are only logged at most every 300
            // ms to keep the log small.
            if (data == null) {
                VoiceEvaluator.logger.e("onRecordData", "空数据");
                return;
            }
            ThrottledLogger.logThrottled("onRecordData", "data.length: " + data.length, 300);
        }

        @Override // com.dradenor.voice.v1.evaluate.news.inter.EvaluateCallback
        public void onRecordVolume(int volume) {
            if (PatchProxy.proxy(new Object[]{new Integer(volume)}, this, changeQuickRedirect, false, 14768, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            ThrottledLogger.logThrottled("onRecordVolume", "volume: " + volume, 300);
            // Volume updates are forwarded to the caller on every callback; only the log line is
            // throttled.
            if (VoiceEvaluator.this.listener != null) {
                VoiceEvaluator.this.listener.onUpdateVolume(volume);
            }
        }

        @Override // com.dradenor.voice.v1.evaluate.news.inter.EvaluateCallback
        public void onRecordStop() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14769, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            VoiceEvaluator.logger.e("onRecordStop", "");
        }

        @Override // com.dradenor.voice.v1.evaluate.news.inter.EvaluateCallback
        public void onRecordError(int errCode, String errMsg) {
            if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, 14770, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            VoiceEvaluator.logger.e("onRecordError", "code: " + errCode + ", msg: " + errMsg);
            // Recording errors end the run for the caller with code 1 and are also reported on
            // EventBus with the engine's code and message.
            if (VoiceEvaluator.this.listener != null) {
                VoiceEvaluator.this.listener.onEnd(1);
            }
            EventBus.sendEvent(EventKeys.RECORD_ERROR, new String[]{"errCode", errCode + "", "errMsg", errMsg});
        }

        @Override // com.dradenor.voice.v1.evaluate.news.inter.EvaluateCallback
        public void onReady() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14771, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Marks the engine as able to accept pushed audio, then tells the caller the
            // evaluation has begun.
            VoiceEvaluator.this.ready = true;
            VoiceEvaluator.logger.e("onReady", "");
            if (VoiceEvaluator.this.listener != null) {
                VoiceEvaluator.this.listener.onBegin();
            }
        }

        @Override // com.dradenor.voice.v1.evaluate.news.inter.EvaluateCallback
        public void onReconnect() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14772, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            VoiceEvaluator.logger.e("onReconnect", "");
        }

        @Override // com.dradenor.voice.v1.evaluate.news.inter.EvaluateCallback
        public void onError(int errCode, String errMsg) {
            if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, 14773, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Code 0 is treated as no error, and with no listener the error is only logged; in
            // both cases no event is sent and onEnd is not called.
            if (VoiceEvaluator.this.listener != null && errCode != 0) {
                VoiceEvaluator.logger.e("onError", "code: " + errCode + ", msg: " + errMsg);
                EventBus.sendEvent(EventKeys.EVALUATE_ERROR, new String[]{"errCode", errCode + "", "errMsg", errMsg});
                VoiceEvaluator.this.listener.onEnd(errCode);
                return;
            }
            VoiceEvaluator.logger.e("onError", "code: " + errCode);
        }

        @Override // com.dradenor.voice.v1.evaluate.news.inter.EvaluateCallback
        public void onResult(EvaluateResponse response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 14774, new Class[]{EvaluateResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            VoiceEvaluator.logger.e("onResult", String.valueOf(response));
            // Any final result ends the run, even if its content turns out unusable below.
            if (response != null && response.result != null && response.result.isFinal) {
                VoiceEvaluator.this.setState(0);
            }
            // A usable result needs a non-empty hypotheses list whose first entry has a hypotheses
            // object; only that first entry is used.
            if (response != null && response.result != null && response.result.hypotheses != null && response.result.hypotheses.size() > 0 && response.result.hypotheses.get(0).hypotheses != null) {
                Hypotheses hypotheses = response.result.hypotheses.get(0).hypotheses;
                if (response.result.isFinal) {
                    VoiceEvaluator.logger.e("onResult", String.valueOf(new StringBuilder().append("分数为：").append(hypotheses != null ? hypotheses.getScore() : 0.0d).toString()));
                    VoiceEvaluator.this.setState(0);
                    EventBus.sendEvent(EventKeys.EVALUATE_FINAL_RESULT);
                }
                if (VoiceEvaluator.this.listener != null) {
                    // Both the intermediate and final results are passed on; the word list is
                    // serialized to JSON and passed in two argument positions, with the raw result
                    // text and the full response last.
                    VoiceEvaluator.this.listener.onResult(hypotheses.getScore(), hypotheses.getAudio_url(), GsonUtils.toJson(hypotheses.getWordList()), hypotheses.getBos_id(), GsonUtils.toJson(hypotheses.getWordList()), response.resultOrigin, response);
                    return;
                }
                return;
            }
            // Unusable results clear the state, end the run with code 50000 and report the raw
            // result text, or the string null when there is no response.
            VoiceEvaluator.logger.e("onResult", "回调数据有问题" + response);
            VoiceEvaluator.this.setState(0);
            if (VoiceEvaluator.this.listener != null) {
                VoiceEvaluator.this.listener.onEnd(50000);
            }
            EventBus.sendEvent(EventKeys.EVALUATE_RESULT_INVALID, new String[]{"result", response != null ? response.resultOrigin : "null"});
        }

        /**
         * Left empty: second-style results are ignored here.
         */
        @Override // com.dradenor.voice.v1.evaluate.news.inter.EvaluateCallback
        public void onResultV2(String o) {
        }

        @Override // com.dradenor.voice.v1.evaluate.news.inter.EvaluateCallback
        public void onEnd() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14775, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            VoiceEvaluator.logger.e("onEnd", "");
            // A normal end is reported to the caller as code 0.
            if (VoiceEvaluator.this.listener != null) {
                VoiceEvaluator.this.listener.onEnd(0);
            }
        }
    }

    /**
     * Pushes caller audio to the engine for stream mode; buffers are dropped, with a log at most
     * once a second, until onReady has marked the engine ready, and ignored when no engine exists.
     */
    public void feedAudio(int rate, byte[] buffer, int length) {
        if (PatchProxy.proxy(new Object[]{new Integer(rate), buffer, new Integer(length)}, this, changeQuickRedirect, false, 14764, new Class[]{Integer.TYPE, byte[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        IEvaluateEngine speechEngine = this.engine;
        if (speechEngine != null) {
            if (this.ready) {
                speechEngine.feed(rate, buffer, length);
            } else {
                ThrottledLogger.logThrottled("feed3Stream", "还未准备好接收三方流", 1000);
            }
        }
    }

    /**
     * Limits how often a given tag is logged, for callbacks that fire many times per second.
     */
    public static class ThrottledLogger {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Last log time per tag in milliseconds; a new tag starts at 0, so its first message is
         * always logged.
         */
        static ConcurrentHashMap<String, Long> lastLogTimes = new ConcurrentHashMap<>();

        /**
         * Logs a message only if at least intervalMs has passed since the last logged message with
         * the same tag.
         */
        public static void logThrottled(String tag, String message, int intervalMs) {
            if (PatchProxy.proxy(new Object[]{tag, message, new Integer(intervalMs)}, null, changeQuickRedirect, true, 14776, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (lastLogTimes.get(tag) == null) {
                lastLogTimes.put(tag, 0L);
            }
            // Intervals from 1 to 49 are raised to 50, and zero or negative intervals log every
            // call without updating the stored time.
            if (intervalMs < 50 && intervalMs > 0) {
                intervalMs = 50;
            } else if (intervalMs <= 0) {
                VoiceEvaluator.logger.e(tag, message);
                return;
            }
            // Example: with interval 300 and the last log at time 1000, a call at 1200 is skipped
            // and a call at 1300 logs and stores 1300.
            if (System.currentTimeMillis() - lastLogTimes.get(tag).longValue() >= intervalMs) {
                VoiceEvaluator.logger.e(tag, message);
                lastLogTimes.put(tag, Long.valueOf(System.currentTimeMillis()));
            }
        }
    }
}
