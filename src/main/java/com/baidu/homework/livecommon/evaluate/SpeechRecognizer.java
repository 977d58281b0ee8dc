/*
 * Process-wide singleton that runs one speech recognition session at a time, using an engine
 * obtained from IVoiceEngineService. Each start call first rebuilds the request config through
 * configure, which destroys any previous engine. It then picks recorder or stream input, stores
 * the listener, and creates and starts a new engine. The nested EngineCallback is installed in
 * every config and turns engine events into RecognizeListener calls: volume updates, errors with
 * nonzero codes, and non-empty result text. It also sets ready, which feed checks before passing
 * stream audio on. stop, cancel and release act on whichever engine is current, and
 * ThrottledLogger limits repeated log lines per tag.
 */
package com.baidu.homework.livecommon.evaluate;

import android.text.TextUtils;

import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.voice.api.IVoiceEngineService;
import com.baidu.homework.voice.api.IEvaluateEngine;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;
import com.dradenor.router.ServiceFactory;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.EvaluateManager;
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RecognitionRequestConfig;
import com.dradenor.voice.v1.evaluate.news.inter.RecognitionCallback;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;

/**
 * 新测评模块，音源可为内置录音器或外部传入的数据流
 */
public class SpeechRecognizer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so the double-checked lock in getInstance hands a fully built instance to other
     * threads.
     */
    private static volatile SpeechRecognizer instance;
    private static final Logger logger = new Logger("newRecog", true);
    /**
     * Created once in init and put into every config, so the same callback object serves each
     * engine created later.
     */
    private EngineCallback callback;
    /**
     * Replaced on every start; configure destroys the previous engine before the new one is
     * created.
     */
    private IEvaluateEngine engine;
    private RecognitionRequestConfig config;
    private RecognizeListener listener;
    /**
     * Set true only by EngineCallback.onReady; until then feed logs and drops incoming data.
     */
    private boolean ready = false;
    /**
     * The from value that start uses; startWithParams takes its own from value from
     * RecognizeParams instead.
     */
    private String from = "airclass-android";
    /**
     * Obtained once per instance through ServiceFactory; createEngine asks it for every new
     * engine.
     */
    IVoiceEngineService voiceEngineService = ServiceFactory.getService(IVoiceEngineService.class);

    /**
     * 获取单例
     */
    public static SpeechRecognizer getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14777, new Class[0], SpeechRecognizer.class);
        if (result.isSupported) {
            return (SpeechRecognizer) result.result;
        }
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (VoiceEvaluator.class) {
                if (instance == null) {
                    instance = new SpeechRecognizer();
                }
            }
        }
        return instance;
    }

    private SpeechRecognizer() {
        init();
    }

    /**
     * Runs once, from the private constructor. It initialises EvaluateManager with the application
     * and cuid, then creates the callback that every later config will carry.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14778, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GlobalConfig build = new GlobalConfig(AppVersion.getApplication());
        build.cuid = AppVersion.getCuid();
        EvaluateManager.getInstance().init(build);
        this.callback = new EngineCallback();
    }

    /**
     * Same steps as startWithParams, but with the default from value. A sourceType of 1 selects
     * stream data, and any other value, for example 0 or 2, selects the recorder.
     */
    public void start(int sourceType, RecognizeListener listener) {
        if (PatchProxy.proxy(new Object[]{new Integer(sourceType), listener}, this, changeQuickRedirect, false, 14779, new Class[]{Integer.TYPE, RecognizeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Must come first: it destroys the old engine and builds the config that the source-type
        // lines and createEngine below write to and read.
        configure(this.from);
        if (sourceType == 1) {
            this.config.recordConfig.setSourceTpe(Constant.SourceTypeEnum.STREAM_DATA);
        } else {
            this.config.recordConfig.setSourceTpe(Constant.SourceTypeEnum.RECORDER);
        }
        // The listener is stored before the engine starts, so callbacks fired during start already
        // reach it.
        this.listener = listener;
        createEngine();
        IEvaluateEngine speechEngine = this.engine;
        if (speechEngine != null) {
            try {
                // An IOException from start is logged and passed on to the listener as onError.
                speechEngine.start();
                logger.e("startRecognise", "");
            } catch (IOException e10) {
                logger.e("startRecognise", "识别错误， e: " + e10.getMessage());
                e10.printStackTrace();
                if (this.listener != null) {
                    this.listener.onError(50000, "识别错误， e: " + e10.getMessage());
                }
            }
        }
    }

    /**
     * recognizeParams must not be null. Its from value goes into the new config, and its
     * sourceType picks the input exactly as in start.
     */
    public void startWithParams(RecognizeParams recognizeParams, RecognizeListener listener) {
        if (PatchProxy.proxy(new Object[]{recognizeParams, listener}, this, changeQuickRedirect, false, 14780, new Class[]{RecognizeParams.class, RecognizeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        configure(recognizeParams.getFrom());
        if (recognizeParams.getSourceType() == 1) {
            this.config.recordConfig.setSourceTpe(Constant.SourceTypeEnum.STREAM_DATA);
        } else {
            this.config.recordConfig.setSourceTpe(Constant.SourceTypeEnum.RECORDER);
        }
        this.listener = listener;
        createEngine();
        IEvaluateEngine speechEngine = this.engine;
        if (speechEngine != null) {
            try {
                speechEngine.start();
                logger.e("startRecognise", "start 开始识别");
            } catch (IOException e10) {
                logger.e("startRecognise", "识别错误， e: " + e10.getMessage());
                e10.printStackTrace();
                if (this.listener != null) {
                    this.listener.onError(50000, "识别错误， e: " + e10.getMessage());
                }
            }
        }
    }

    /**
     * Needs config to have been built by configure first. Any exception from the service is caught
     * and logged, and in that case engine is not reassigned.
     */
    private void createEngine() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14781, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            this.engine = this.voiceEngineService.createEvaluateEngine(this.config);
        } catch (Exception e10) {
            logger.e("createEngine", "创建引擎报错， e: " + e10.getMessage());
            e10.printStackTrace();
        }
    }

    /**
     * Destroys the current engine, then builds a fresh RecognitionRequestConfig, so each session
     * starts from the config's defaults plus the settings below.
     */
    private void configure(String from) {
        if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, 14782, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        IEvaluateEngine speechEngine = this.engine;
        if (speechEngine != null) {
            speechEngine.destroy();
        }
        this.engine = null;
        this.ready = false;
        RecognitionRequestConfig build = new RecognitionRequestConfig(AppVersion.getApplication());
        this.config = build;
        build.setFrom(from);
        // These settings are the same for every session; only from and the source type change
        // between calls.
        this.config.setOperationType(1);
        this.config.setScoreType(2);
        this.config.setRefText("112233");
        this.config.setLogEnable(true);
        this.config.zybRequestConfig.setUseWebSocket(false);
        this.config.runZybEvaluator = true;
        this.config.zybRequestConfig.setUid(String.valueOf(AppVersion.getInstance().getUid()));
        this.config.zybRequestConfig.setCuid(AppVersion.getCuid());
        this.config.zybRequestConfig.setBosBucket("zyb-speech");
        // Installing the shared callback here routes this engine's events to EngineCallback and on
        // to the current listener.
        this.config.recognitionCallback = this.callback;
    }

    /**
     * Stops the current engine if there is one. onStop reaches the listener only when the current
     * config uses stream data; for recorder input, no stop callback is sent from here.
     */
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14783, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.engine != null) {
            logger.e("stop", "结束识别");
            this.engine.stop();
        }
        RecognizeListener recognizeListener = this.listener;
        if (recognizeListener != null) {
            RecognitionRequestConfig recognitionRequestConfig = this.config;
            if (recognitionRequestConfig != null && recognitionRequestConfig.recordConfig.getSourceTpe() == Constant.SourceTypeEnum.STREAM_DATA) {
                recognizeListener.onStop();
            }
        }
    }

    /**
     * Calls cancel on the engine without destroying it; the next start destroys it through
     * configure.
     */
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14784, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IEvaluateEngine speechEngine = this.engine;
        if (speechEngine != null) {
            speechEngine.cancel();
            logger.e("cancel", "");
        }
    }

    /**
     * Destroys the current engine; the singleton keeps its config and listener.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14785, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IEvaluateEngine speechEngine = this.engine;
        if (speechEngine != null) {
            speechEngine.destroy();
            logger.e("destroy", "释放Engine");
            this.engine = null;
        }
    }

    /**
     * Passes caller-supplied audio to the engine only when an engine exists and onReady has fired.
     * Chunks that arrive earlier are logged and dropped, not buffered. source and length are
     * forwarded unchanged.
     */
    public void feed(int source, byte[] data, int length) {
        if (PatchProxy.proxy(new Object[]{new Integer(source), data, new Integer(length)}, this, changeQuickRedirect, false, 14786, new Class[]{Integer.TYPE, byte[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.engine != null) {
            if (this.ready) {
                this.engine.feed(source, data, length);
                logger.e("feed3Stream", "" + data.length);
                return;
            }
            logger.e("feed3Stream", "还没准备好接收流");
        }
    }

    /**
     * 日志节流器，按tag限制打印频率，节流间隔在logThrottled()的调用处指定
     */
    public static class ThrottledLogger {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Last log time for each tag, in milliseconds from System.currentTimeMillis; entries are
         * never removed.
         */
        static ConcurrentHashMap<String, Long> lastLogTimes = new ConcurrentHashMap<>();

        /**
         * Logs at most once per interval milliseconds for each tag. A tag seen for the first time
         * is stored with time 0, so its first message always logs. Intervals from 1 to 49 are
         * raised to 50, and an interval of 0 or below logs every message. Example with interval
         * 300: if the last log was at 1000 ms, a call at 1200 ms is dropped (200 < 300), and a
         * call at 1300 ms logs and stores 1300.
         */
        public static void logThrottled(String tag, String msg, int interval) {
            if (PatchProxy.proxy(new Object[]{tag, msg, new Integer(interval)}, null, changeQuickRedirect, true, 14797, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (lastLogTimes.get(tag) == null) {
                lastLogTimes.put(tag, 0L);
            }
            if (interval < 50 && interval > 0) {
                interval = 50;
            } else if (interval <= 0) {
                SpeechRecognizer.logger.e(tag, msg);
                return;
            }
            if (System.currentTimeMillis() - lastLogTimes.get(tag).longValue() >= interval) {
                SpeechRecognizer.logger.e(tag, msg);
                lastLogTimes.put(tag, System.currentTimeMillis());
            }
        }
    }

    /**
     * An inner class, so each handler reads the outer recognizer's listener at the time of the
     * event; a listener set by a later start takes over without any change to the callback.
     */
    public class EngineCallback implements RecognitionCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so only init creates this callback.
         */
        private EngineCallback() {
        }

        @Override
        public void onRecordStart(boolean isSupport) {
            if (PatchProxy.proxy(new Object[]{new Byte(isSupport ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14787, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            SpeechRecognizer.logger.e("onRecordStart", "");
        }

        @Override
        public void onRecordData(int length, byte[] bytes) {
            if (PatchProxy.proxy(new Object[]{new Integer(length), bytes}, this, changeQuickRedirect, false, 14788, new Class[]{Integer.TYPE, byte[].class}, Void.TYPE).isSupported) {
                return;
            }
            if (bytes == null) {
                SpeechRecognizer.logger.e("onRecordData", "空数据");
            } else {
                // Only the byte array length is logged, at most once every 300 ms; the audio
                // itself is not forwarded anywhere from here.
                SpeechRecognizer.ThrottledLogger.logThrottled("onRecordData", "data.length: " + bytes.length, 300);
            }
        }

        @Override
        public void onRecordVolume(int volume) {
            if (PatchProxy.proxy(new Object[]{new Integer(volume)}, this, changeQuickRedirect, false, 14789, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Only the log line is throttled; every volume value still reaches the listener.
            ThrottledLogger.logThrottled("onRecordVolume", "volume: " + volume, 300);
            if (SpeechRecognizer.this.listener != null) {
                SpeechRecognizer.this.listener.onUpdateVolume(volume);
            }
        }

        @Override
        public void onRecordStop() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14790, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            SpeechRecognizer.logger.e("onRecordStop", "");
        }

        @Override
        public void onRecordError(int code, String msg) {
            if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 14791, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Code 0 is treated as no error and is only logged, as is any error that arrives while
            // no listener is set.
            if (SpeechRecognizer.this.listener == null || code == 0) {
                SpeechRecognizer.logger.e("onError", "code: " + code);
                return;
            }
            SpeechRecognizer.logger.e("onRecordError", "code: " + code + ", msg: " + msg);
            SpeechRecognizer.this.listener.onError(code, msg);
        }

        @Override
        public void onReady() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14792, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Opens the gate that feed checks before passing stream data on to the engine.
            SpeechRecognizer.this.ready = true;
            SpeechRecognizer.logger.e("onReady", "");
        }

        @Override
        public void onReconnect() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14793, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            SpeechRecognizer.logger.e("onReconnect", "");
        }

        /**
         * Ignored; results reach the listener only through onResult.
         */
        @Override
        public void onResultV2(String data) {
        }

        @Override
        public void onError(int code, String msg) {
            if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 14794, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Same rule as onRecordError: with code 0 or no listener, the error is only logged and
            // not forwarded.
            if (SpeechRecognizer.this.listener == null || code == 0) {
                SpeechRecognizer.logger.e("onError", "code: " + code);
                return;
            }
            SpeechRecognizer.this.listener.onError(code, msg);
            SpeechRecognizer.logger.e("onError", "code: " + code + ", msg: " + msg);
        }

        @Override
        public void onResult(EvaluateResponse response) throws JSONException {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 14795, new Class[]{EvaluateResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            SpeechRecognizer.logger.e("onResult", String.valueOf(response));
            // A null response, or one with an empty resultOrigin, becomes onError with code 50000
            // when a listener is set. A valid response passes only resultOrigin on as text.
            if (response == null || TextUtils.isEmpty(response.resultOrigin)) {
                SpeechRecognizer.logger.e("onResult", "回调数据有问题");
                if (SpeechRecognizer.this.listener != null) {
                    SpeechRecognizer.this.listener.onError(50000, "回调为空");
                    return;
                }
                return;
            }
            if (SpeechRecognizer.this.listener != null) {
                // Because onResult declares JSONException, a JSONException thrown by the listener
                // propagates to the engine that made this call.
                SpeechRecognizer.this.listener.onResult(response.resultOrigin);
            }
        }

        @Override
        public void onEnd() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14796, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            SpeechRecognizer.logger.e("onEnd", "");
        }
    }
}
