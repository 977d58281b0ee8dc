/*
 * Plays audio through a ZMS streaming engine. setVideoConfig builds and initialises a ZmsEngine,
 * and optionally the AV source manager, from a VideoConfig; engineReady turns true once the engine
 * reports success. Two kinds of stream share that engine. One is the single main stream in
 * pullStream, started by startPlayCdn and driven by the VideoControllerBase methods (seek, pause,
 * resume, speed, mute, position). The others are any number of URL-keyed streams started by
 * startPlay, tracked in streamKeys, streamCallbacks and streamLoop, and found by URL in the
 * per-URL methods. First-frame, failure and completion events are posted to the main thread, where
 * they report JSON results to each stream's AdInfo.
 */
package com.syronix.player.secondary;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.ClientInfo;
import com.baidu.homework.common.utils.DirectoryManager;
import com.syronix.player.UnionPlayerUtil;
import com.syronix.player.model.OperationCallback;
import com.syronix.player.model.PlayerAction;
import com.syronix.player.secondary.config.VideoConfig;
import com.dradenor.zms.ZmsSdk;
import com.dradenor.zms.avsource.ZmsAVSourceManager;
import com.dradenor.zms.callback.IArcLogCallback;
import com.dradenor.zms.callback.ICreatePullStreamCallback;
import com.dradenor.zms.callback.InvokeResult;
import com.dradenor.zms.callback.ZmsRunningEvent;
import com.dradenor.zms.constants.PullStreamOptions;
import com.dradenor.zms.constants.ZmsEngineConfig;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;
import com.dradenor.zms.engine_stream.ZmsEngine;
import com.dradenor.zms.engine_stream.ZmsEngineInputStream;
import com.dradenor.zms.engine_stream.ZmsEnginePreview;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ZmsAudioPlayer extends VideoControllerBase implements IArcLogCallback {
    /**
     * Tag passed to every unionLogger call made by this player.
     */
    private final String logTag = "AudioPlayerZms";
    /**
     * Main-looper handler that receives the engine events which read or change the stream maps and
     * call AdInfo, so that this work runs on the main thread.
     */
    private final Handler mainHandler;
    private ZmsEngine engine = null;
    private ZmsAVSourceManager avSourceManager;
    /**
     * The single main stream used by startPlayCdn, switchDefinition and the controller methods; it
     * is separate from the URL-keyed streams held in streamKeys.
     */
    private ZmsEngineInputStream pullStream;
    /**
     * Holds the options most recently built by startPlay.
     */
    private PullStreamOptions pullOptions;

    /**
     * Copy-on-write list, so the notify loops can iterate while addListener or release changes the
     * list.
     */
    private final CopyOnWriteArrayList<PlayerListener> listeners = new CopyOnWriteArrayList<>();
    private VideoConfig config;

    private final String appId;
    private final String appToken;
    /**
     * Last seek target in engine units (milliseconds), or -1 when there is none; cleanResource
     * resets it.
     */
    private long lastSeekPosition = -1;
    private boolean useAsync = false;
    private boolean seekPending = false;
    /**
     * NONE until setVideoConfig runs, INIT after it, RUNNING once a play starts; checkReady
     * rejects NONE, and cleanResource returns the state to NONE.
     */
    private PlayState state = PlayState.NONE;
    private boolean isPreparing = false;
    private boolean isStopped = false;

    /**
     * Pending screenshot callback; a timeout message on timeoutHandler fails it, and cleanResource
     * drops it.
     */
    private OperationCallback screenshotCallback;

    /**
     * Set once by the constructor and copied into the options of every stream, both main and
     * URL-keyed.
     */
    private boolean cacheEnabled = true;

    private String userIdString = "";

    /**
     * pause acts on the main stream only while this is true.
     */
    private boolean banxueStart = true;//半学燃学开关
    /**
     * One-shot flag: the next pause that reaches the stream clears it and defers the actual pause
     * by 500 ms.
     */
    private boolean needDelay = false;//是否需要延时
    /**
     * release sets this from config.useAvSource; onReleaseEngineFinished only logs it.
     */
    private boolean needReleaseZms = false;

    private long startTime = 0;

    /**
     * Receives the engine's success and failure events. engineReady can only become true while
     * this is set.
     */
    private ZmsRunningEvent runningEventListener;

    /**
     * Must be called before the engine reports success. Otherwise engineReady stays false and
     * every startPlay is deferred.
     */
    public void setRunningEventListener(ZmsRunningEvent runningEventListener) {
        this.runningEventListener = runningEventListener;
    }

    /**
     * On message 101, fails any pending screenshotCallback with a timeout error and clears it so
     * it fires at most once. release sets this handler to null.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 101) {
                if (screenshotCallback != null) {
                    screenshotCallback.onFailed(OperationCallback.ErrorType.ERROR_TIME_OUT, "截图失败，超时");
                    screenshotCallback = null;
                }
                // Drops any further queued 101 messages so that a second timeout cannot fire for
                // the same request.
                timeoutHandler.removeMessages(101);
            }
        }
    };
    /**
     * Copied from config.appKey on each setVideoConfig.
     */
    public String appKey;

    /**
     * appId and appToken are passed to initEngine on every setVideoConfig; cacheEnable goes into
     * every stream's options.
     */
    public ZmsAudioPlayer(String appId, String appToken, boolean cacheEnable) {
        this.appId = appId;
        this.appToken = appToken;
        this.mainHandler = new Handler(Looper.getMainLooper());
        cacheEnabled = cacheEnable;
    }

    /**
     * Must run before any play call. It resets earlier state, fills a ZmsEngineConfig from the
     * config and device info, and replaces the engine. Readiness then arrives through
     * engineEventListener.onZmsEngineSuccess.
     */
    @Override
    public void setVideoConfig(VideoConfig config) {
        // The SDK is initialised only when an AV source is used. A return of -1 is logged as
        // "already initialised", and in that case the arc-log callback is not registered again.
        if (config.useAvSource) {
            if (ZmsSdk.initSdk(AppContextHolder.getContext()) == -1) {
                UnionPlayerUtil.unionLogger.e(logTag, "SDK already init, ignore!");
            } else {
                boolean enableArcLog = config.enableArcLog;
                UnionPlayerUtil.streamLogger.i("init", "流媒体使用arclog开关:" + enableArcLog);
                ZmsSdk.setArcLogCallback(this, enableArcLog);
            }
        }

        UnionPlayerUtil.unionLogger.e(logTag, "setVideoConfig 初始化");
        // Reconfiguring after a play has started clears config, screenshot and seek state first;
        // from NONE or INIT there is nothing to clear.
        if (state != PlayState.INIT && state != PlayState.NONE) {
            cleanResource();
        }
        // Set before the engine exists, so checkReady passes as soon as this method returns, even
        // before the engine reports success.
        state = PlayState.INIT;
        this.config = config;
        // 配置引擎
        ZmsEngineConfig zmsConfig = new ZmsEngineConfig();
        zmsConfig.userId = config.userId;
        userIdString = zmsConfig.userId + "";
        // The same stringified roomId is also sent as liveRoomId below.
        zmsConfig.roomId = config.roomId + "";

        String logPath = UnionPlayerUtil.getLogFilePath("trtc");
        zmsConfig.logPath = logPath;
        appKey = config.appKey;
        zmsConfig.useSoundtouch = config.useSoundtouch;

        zmsConfig.device = android.os.Build.MODEL;
        zmsConfig.osVersion = android.os.Build.VERSION.SDK_INT + "";
        // 网络类型: "wifi"/"4G"
        String netType = ClientInfo.isWifi() ? "wifi" : "4G";
        zmsConfig.netType = netType;
        zmsConfig.appVersion = AppContextHolder.getVersionName();  // App版本号
        zmsConfig.appName = AppContextHolder.getAppName();            // App名称
        zmsConfig.liveRoomId = config.roomId + ""; // LiveStream 房间号
        zmsConfig.lessonId = config.lessonId + ""; // LiveStream lesson号码

        // The engine's own API server is kept unless the config supplies a non-empty one.
        if (!TextUtils.isEmpty(this.config.apiServer)) {
            zmsConfig.apiServer = this.config.apiServer;
        }
        // 初始化引擎
        engineReady = false;
        // The main stream belongs to the old engine, so it is stopped and released before
        // releaseEngine. URL-keyed streams in streamKeys are not touched here.
        if (engine != null) {
            stopPullStream();
            engine.releaseEngine();
            engine = null;
        }
        engine = new ZmsEngine(engineEventListener);
        engine.initEngine(appId, appToken, zmsConfig);

        // The AV source manager's init result is only logged; failure does not stop the engine
        // setup.
        if (config.useAvSource) {
            avSourceManager = new ZmsAVSourceManager();
            avSourceManager.init(new InvokeResult() {
                @Override
                public void onResult(int code, String msg) {
                    if (code == 0) {
                        UnionPlayerUtil.unionLogger.e(logTag, "初始化成功");
                    } else {
                        UnionPlayerUtil.unionLogger.e(logTag, "初始化失败:" + msg);
                    }
                }
            }, null);
        }
    }

    /**
     * Stops the main stream and releases it on the current engine, then nulls it in every case so
     * that the next startPlayCdn creates a new stream instead of updating one. Callers must run it
     * while engine is still set.
     */
    public void stopPullStream() {
        if (pullStream != null) {
            pullStream.stop();
            engine.releasePullStream(pullStream);
        }
        pullStream = null;
    }

    @Override
    public void addListener(PlayerListener listener) {
        listeners.add(listener);
    }

    @Override
    public void reset() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onBuffering() {
    }

    @Override
    public void onSourceChanged(String url, OperationCallback callback) {
    }

    /**
     * Plays a list of CDN URLs on the main stream from startPos. Config fields are read without a
     * checkReady call, so setVideoConfig must have run. An existing main stream is given the new
     * options and restarted instead of being recreated.
     */
    @Override
    public void startPlayCdn(String[] cdnUrlList, int startPos) {
        PullStreamOptions options = new PullStreamOptions();

        options.protocol = "player";
        options.hlsLivingStartTime = config.hlsLivingStartTime;
        options.cdnUrlList = cdnUrlList;
        options.aiPositionVector = config.aiPositionVector;

        // Cache directory named videoPlayCache under the app data directory, created if missing;
        // startPlay uses the same directory.
        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.DATA), "videoPlayCache");
        String path = file.getAbsolutePath();
        createDirectory(path);

        options.m3u8DirPath = path;
        options.cacheEnable = cacheEnabled;

        options.startPos = startPos;
        options.urlJsonString = config.urlJsonString;
        options.definitionConfigString = config.definitionConfigString;

        options.definitionGray = config.definitionGray;
        options.definitionNo = config.definitionNo;

        // Listeners hear PLAY before the stream is created or started.
        for (PlayerListener listener : listeners) {
            listener.onPreOperate(PlayerAction.PLAY);
        }
        // Reusing the stream keeps the same engine object; updateOptions swaps in the new URL list
        // and start position.
        if (pullStream == null) {
            pullStream = engine.createPullStream("player_stream", options);
        } else {
            pullStream.updateOptions(options);
        }
        if (pullStream != null) {
            pullStream.start();
        }
        state = PlayState.RUNNING;
    }

    /**
     * Applies only to the main stream; URL-keyed streams are not switched.
     */
    @Override
    public void switchDefinition(ZmsEngineStreamDefinition mZmsEngineStreamDefinition) {
        if (pullStream != null) {
            pullStream.switchDefinition(mZmsEngineStreamDefinition);
            UnionPlayerUtil.unionLogger.e(logTag, "inputStream.switchDefinition");
        }
    }

    private Map<String, HybridWebView.AdInfo> callbackByUrl = new HashMap<>();

    /**
     * AdInfo of each URL-keyed stream. It receives code 200 on the first frame, 500 on failure and
     * 202 on completion; its entry is removed on failure or non-looping completion.
     */
    private Map<ZmsEngineInputStream, HybridWebView.AdInfo> streamCallbacks = new HashMap<>();
    /**
     * Stream-to-URL map. The per-URL methods scan its values linearly, so when two streams share a
     * URL, whichever comes first in HashMap order is the one acted on.
     */
    private Map<ZmsEngineInputStream, String> streamKeys = new HashMap<>();
    /**
     * Holds only the streams started with loopback true; on completion these are sought back to 0
     * instead of being reported and released.
     */
    private Map<ZmsEngineInputStream, Boolean> streamLoop = new HashMap<>();

    /**
     * Latest position per URL, in raw engine units, written by onCurrentPositionCallBack; entries
     * stay after their stream is removed.
     */
    private Map<String, Long> currentPositions = new HashMap<>();
    private Map<String, Long> totalDurations = new HashMap<>();

    /**
     * Set true only in onZmsEngineSuccess, and only while runningEventListener is set.
     */
    private boolean engineReady = false;//引擎初始化是否完成
    /**
     * The deferred request itself is not stored, so the caller has to call startPlay again after
     * engine success.
     */
    private boolean hasPendingPlay = false;//是否有 startPlay（）方法调用
    /**
     * Engine event receiver. The handlers that touch the stream maps or AdInfo, including the
     * position handler, post their work to mainHandler.
     */
    ZmsRunningEvent engineEventListener = new ZmsRunningEvent() {
        @Override
        public void onInputStreamFirstFrame(ZmsEngine engine, ZmsEngineInputStream inputStream) {
            super.onInputStreamFirstFrame(engine, inputStream);
            UnionPlayerUtil.unionLogger.e(logTag, "onInputStreamFirstFrame");
            mainHandler.post(() -> notifyFirstFrame(inputStream));
        }

        // Matches the stream by identity among the known streams and reports code 200 with the
        // name "startAudio" and the stream's URL. Streams not started by startPlay, such as the
        // main one, report nothing.
        private void notifyFirstFrame(ZmsEngineInputStream inputStream) {
            for (ZmsEngineInputStream key : streamCallbacks.keySet()) {
                if (key == inputStream) {
                    callbackResult(200, "startAudio", streamKeys.get(key), null, streamCallbacks.get(key));
                }
            }
        }

        @Override
        public void onInputStreamFailed(ZmsEngine engine, ZmsEngineInputStream inputStream, int hwCode, String msg) {
            super.onInputStreamFailed(engine, inputStream, hwCode, msg);
            mainHandler.post(() -> notifyStreamFailed(inputStream));
        }

        // A known stream is reported with 500, stopped and released on the current engine. It is
        // then removed from streamKeys and streamCallbacks so the per-URL methods no longer find
        // it.
        private void notifyStreamFailed(ZmsEngineInputStream inputStream) {
            UnionPlayerUtil.unionLogger.e(logTag, "on video play InputStreamFailed");
            for (ZmsEngineInputStream key : streamCallbacks.keySet()) {
                if (key == inputStream) {
                    callbackResult(500, "startAudio", streamKeys.get(key), null, streamCallbacks.get(key));
                    if (inputStream != null) {
                        inputStream.stop();
                        engine.releasePullStream(inputStream);
                    }
                }
            }
            streamKeys.remove(inputStream);
            streamCallbacks.remove(inputStream);
        }


        @Override
        public void onPreviewFirstFrame(ZmsEngine engine, ZmsEnginePreview preview) {
            super.onPreviewFirstFrame(engine, preview);
        }

        // engineReady turns true only inside the listener check, so without a runningEventListener
        // startPlay keeps deferring.
        @Override
        public void onZmsEngineSuccess(ZmsEngine engine) {
            if (runningEventListener != null) {
                UnionPlayerUtil.unionLogger.e(logTag, " mHasReturnedPlay= " + hasPendingPlay);
                engineReady = true;
                runningEventListener.onZmsEngineSuccess(engine);
            }

        }

        @Override
        public void onZmsEngineFailed(ZmsEngine engine, int errorCode, String errorMsg) {
            UnionPlayerUtil.unionLogger.e(logTag, "onZmsEngineFailed");
            if (runningEventListener != null) {
                runningEventListener.onZmsEngineFailed(engine, errorCode, errorMsg);
            }
        }

        @Override
        public void onReleaseEngineFinished(ZmsEngine engine) {
            super.onReleaseEngineFinished(engine);
            UnionPlayerUtil.unionLogger.e(logTag, "onReleaseEngineFinished mIsNeedReleaseZms= " + needReleaseZms);
        }

        @Override
        public void onAccMobileRxTip(ZmsEngine engine, long tipbytes) {
            super.onAccMobileRxTip(engine, tipbytes);
            UnionPlayerUtil.streamLogger.e("onAccMobileRxTip", "使用流量 tipbytes");
            mainHandler.post(() -> notifyAccMobileRxTip(tipbytes));
        }

        // Forwards the engine's mobile-data byte count to every listener on the main thread.
        private void notifyAccMobileRxTip(long tipbytes) {
            for (PlayerListener listener : listeners) {
                if (listener != null) listener.onAccMobileRxTip(tipbytes);
            }
        }

        @Override
        public void onInputStreamConnected(ZmsEngine engine, ZmsEngineInputStream inputStream) {
            super.onInputStreamConnected(engine, inputStream);
            UnionPlayerUtil.unionLogger.e(logTag, "onInputStreamConnected");
        }

        @Override
        public void onInputStreamConnFailed(ZmsEngine engine, ZmsEngineInputStream inputStream) {
            super.onInputStreamConnFailed(engine, inputStream);
            UnionPlayerUtil.unionLogger.e(logTag, "onInputStreamConnFailed");
        }

        @Override
        public void onInputStreamBuffering(ZmsEngine engine, ZmsEngineInputStream inputStream, boolean end) {
            super.onInputStreamBuffering(engine, inputStream, end);
            UnionPlayerUtil.unionLogger.e(logTag, "onInputStreamBuffering end= " + end);
        }

        @Override
        public void onCompleted(ZmsEngine engine, ZmsEngineInputStream inputStream) {
            super.onCompleted(engine, inputStream);
            UnionPlayerUtil.unionLogger.e(logTag, "onCompleted");
            mainHandler.post(() -> notifyCompleted(inputStream));
        }

        // A looping stream is sought back to 0 and kept in every map. Any other known stream is
        // reported with 202, stopped, released and dropped from the maps.
        private void notifyCompleted(ZmsEngineInputStream inputStream) {
            seekPending = false;
            if (streamLoop != null && streamLoop.containsKey(inputStream) && streamLoop.get(inputStream)) {
                inputStream.seekTo(0);
            } else {
                for (ZmsEngineInputStream key : streamCallbacks.keySet()) {
                    if (key == inputStream) {
                        callbackResult(202, "startAudio", streamKeys.get(key), null, streamCallbacks.get(key));
                        inputStream.stop();
                        engine.releasePullStream(key);
                    }
                }
                streamKeys.remove(inputStream);
                streamCallbacks.remove(inputStream);
            }
        }

        @Override
        public void onSeekCompleted(ZmsEngine engine, ZmsEngineInputStream inputStream) {
            super.onSeekCompleted(engine, inputStream);
            UnionPlayerUtil.unionLogger.e(logTag, "onSeekCompleted");
        }

        // Posted to the main thread. It stores the latest position and total duration under
        // the stream's URL so that the by-key getters can answer without touching the stream.
        @Override
        public void onCurrentPositionCallBack(ZmsEngine enginne, ZmsEngineInputStream inputStream, long currentPostiton, long totalPosition) {
            super.onCurrentPositionCallBack(enginne, inputStream, currentPostiton, totalPosition);

            mainHandler.post(() -> {
                if (streamKeys == null) return;
                for (Map.Entry<ZmsEngineInputStream, String> entry : streamKeys.entrySet()) {
                    ZmsEngineInputStream key = entry.getKey();
                    String value = entry.getValue();
                    if (key == inputStream) {
                        currentPositions.put(value, currentPostiton);
                        totalDurations.put(value, totalPosition);
                    }
                }
            });
        }

        @Override
        public void onCacheBufferSizeCallBack(ZmsEngine enginne, ZmsEngineInputStream inputStream, long cacheBufferCurrentSize, long cacheBufferTotalSize) {
            super.onCacheBufferSizeCallBack(enginne, inputStream, cacheBufferCurrentSize, cacheBufferTotalSize);
        }

        @Override
        public void onFoundAiPostionCallBack(ZmsEngine enginne, ZmsEngineInputStream inputStream, long aiPosition) {
            super.onFoundAiPostionCallBack(enginne, inputStream, aiPosition);
        }

        @Override
        public void onInputStreamVideoSizeChanged(ZmsEngine engine, ZmsEngineInputStream inputStream, int w, int h) {
            super.onInputStreamVideoSizeChanged(engine, inputStream, w, h);
            UnionPlayerUtil.unionLogger.e(logTag, "切换成功");
        }

        @Override
        public void onInputStreamNeedSwitchDefinition(ZmsEngine engine, ZmsEngineInputStream inputStream) {
            super.onInputStreamNeedSwitchDefinition(engine, inputStream);
            UnionPlayerUtil.unionLogger.e(logTag, "检测到卡顿，需要切换清晰度");
        }

        @Override
        public void onInputStreamSwitchDefinitionFailed(ZmsEngine engine, ZmsEngineInputStream inputStream, ZmsEngineStreamDefinition definition) {
            super.onInputStreamSwitchDefinitionFailed(engine, inputStream, definition);
            UnionPlayerUtil.unionLogger.e(logTag, "清晰度切换失败");
        }

        @Override
        public void onInputStreamPackReceivePerBytes(ZmsEngine engine, ZmsEngineInputStream inputStream, int receiveBytes, boolean isKeyframe) {
            super.onInputStreamPackReceivePerBytes(engine, inputStream, receiveBytes, isKeyframe);
        }

        @Override
        public void onPreSeek(ZmsEngine engine, ZmsEngineInputStream inputStream, long targetPosition) {
            super.onPreSeek(engine, inputStream, targetPosition);
        }
    };

    /**
     * Starts one URL-keyed audio-only stream and registers it under the URL with its AdInfo and
     * loop flag. It returns early, with nothing queued, when the engine has not reported success
     * or setVideoConfig has not run.
     */
    @Override
    public void startPlay(String url, boolean loopback, int startPos, HybridWebView.AdInfo adInfo) {
        UnionPlayerUtil.unionLogger.e(logTag, "startPlay mIsZmsEngineSuccess  " + engineReady);
        if (!engineReady) {
            hasPendingPlay = true;
            UnionPlayerUtil.unionLogger.e(logTag, "等待初始化完成");
            return;
        }
        hasPendingPlay = false;
        if (!checkReady()) return;

        if (config == null) {
            UnionPlayerUtil.unionLogger.e(logTag, "mConfig为空");
            return;
        }
        // Read again on each call, so a new config can switch between async and sync creation.
        this.useAsync = config.useAsync;
        UnionPlayerUtil.unionLogger.e(logTag, "startPlay mIsUseAsync=  " + useAsync);
        PullStreamOptions options = new PullStreamOptions();


        options.protocol = "player";
        options.cdnUrl = url;

        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.DATA), "videoPlayCache");
        String path = file.getAbsolutePath();
        createDirectory(path);

        options.m3u8DirPath = path;
        options.cacheEnable = cacheEnabled;
        options.startPos = startPos;
        // Audio only: no video is requested for URL-keyed streams.
        options.hasVideo = false;
        pullOptions = options;
        // The maps are filled only when the async callback arrives. Until then the per-URL methods
        // cannot find this URL, and state stays unchanged.
        if (this.useAsync) {
            UnionPlayerUtil.unionLogger.e(logTag, "createPullStream Async");
            engine.createPullStreamAsync("player_stream", options, new ICreatePullStreamCallback() {
                @Override
                public void onResult(ZmsEngineInputStream callBackInputStream) {
                    streamCallbacks.put(callBackInputStream, adInfo);
                    streamKeys.put(callBackInputStream, url);
                    if (loopback) streamLoop.put(callBackInputStream, loopback);
                    if (callBackInputStream != null) {
                        callBackInputStream.start();
                    }
                    state = PlayState.RUNNING;
                }
            });
            return;
        } else {
            // The stream is registered in the maps before start so that its first-frame or failure
            // event can find its AdInfo and URL.
            ZmsEngineInputStream inputStream = engine.createPullStream("player_stream", options);
            if (inputStream != null) {
                streamCallbacks.put(inputStream, adInfo);
                streamKeys.put(inputStream, url);
                if (loopback) streamLoop.put(inputStream, loopback);
                inputStream.start();
            }
        }
        state = PlayState.RUNNING;
    }

    /**
     * Pauses the first stream registered under url. It returns true only when one was found; any
     * exception yields false.
     */
    public boolean pausePlayer(String url) {
        boolean ok = false;
        try {
            if (streamKeys != null) {
                for (Map.Entry<ZmsEngineInputStream, String> entry : streamKeys.entrySet()) {
                    ZmsEngineInputStream key = entry.getKey();
                    String value = entry.getValue();
                    if (value.equals(url)) {
                        key.pause();
                        ok = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            ok = false;
        }
        return ok;
    }

    /**
     * Resumes the first stream registered under url, with the same matching and return rules as
     * pausePlayer.
     */
    public boolean resumePlayer(String url) {
        boolean ok = false;
        try {
            if (streamKeys != null) {
                for (Map.Entry<ZmsEngineInputStream, String> entry : streamKeys.entrySet()) {
                    ZmsEngineInputStream key = entry.getKey();
                    String value = entry.getValue();
                    if (value.equals(url)) {
                        key.resume();
                        ok = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            ok = false;
        }
        return ok;
    }

    /**
     * pos is taken as seconds and converted to milliseconds, for example pos 12 gives
     * seekTo(12000).
     */
    public boolean seekPlayer(String url, int pos) {
        boolean ok = false;
        try {
            if (streamKeys != null) {
                for (Map.Entry<ZmsEngineInputStream, String> entry : streamKeys.entrySet()) {
                    ZmsEngineInputStream key = entry.getKey();
                    String value = entry.getValue();
                    if (value.equals(url)) {
                        key.seekTo(pos * 1000L);
                        ok = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            ok = false;
        }
        return ok;
    }

    /**
     * An empty or null url stops and releases every URL-keyed stream and clears streamKeys, but
     * returns false. Otherwise only the first match is stopped, released and removed, and the
     * method returns true. streamCallbacks is not changed, and an exception returns false before
     * anything is removed.
     */
    public boolean stopPlayer(String url) {
        boolean ok = false;
        ZmsEngineInputStream sinput = null;
        boolean clean = TextUtils.isEmpty(url);
        try {
            if (streamKeys != null) {
                for (Map.Entry<ZmsEngineInputStream, String> entry : streamKeys.entrySet()) {
                    ZmsEngineInputStream key = entry.getKey();
                    String value = entry.getValue();
                    if (clean) {
                        key.stop();
                        if (engine != null) {
                            engine.releasePullStream(key);
                        }
                    } else {
                        if (value.equals(url)) {
                            key.stop();
                            if (engine != null) {
                                engine.releasePullStream(key);
                            }
                            ok = true;
                            sinput = key;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        if (streamKeys != null) {
            if (clean) streamKeys.clear();
            else streamKeys.remove(sinput);
        }
        return ok;
    }

    /**
     * Sets the speed of the first stream with this URL; the double is narrowed to float, for
     * example 1.25 stays 1.25f.
     */
    public boolean setPlayerSpeed(String url, double speed) {
        boolean ok = false;
        try {
            if (streamKeys != null) {
                for (Map.Entry<ZmsEngineInputStream, String> entry : streamKeys.entrySet()) {
                    ZmsEngineInputStream key = entry.getKey();
                    String value = entry.getValue();
                    if (value.equals(url)) {
                        key.setSpeed((float) speed);
                        ok = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            ok = false;
        }
        return ok;
    }

    /**
     * Affects only the URL-keyed streams; the main pullStream is changed through setSpeed. Errors
     * are logged and stop the loop.
     */
    public void setAllPlayerSpeed(double speed) {
        try {
            if (streamKeys != null) {
                Iterator<ZmsEngineInputStream> it = streamKeys.keySet().iterator();
                while (it.hasNext()) {
                    ZmsEngineInputStream input = it.next();
                    input.setSpeed((float) speed);
                }
            }
        } catch (Exception e) {
            UnionPlayerUtil.unionLogger.e(logTag, "setAllPlayerSpeed error:" + e.getMessage());
        }
    }

    /**
     * Pauses every URL-keyed stream; a failure on one stream logs the error and leaves the
     * remaining streams unpaused.
     */
    public void pauseAllPlayer() {
        try {
            if (streamKeys != null) {
                Iterator<ZmsEngineInputStream> it = streamKeys.keySet().iterator();
                while (it.hasNext()) {
                    ZmsEngineInputStream input = it.next();
                    input.pause();
                }
            }
        } catch (Exception e) {
            UnionPlayerUtil.unionLogger.e(logTag, "pauseAllPlayer error:" + e.getMessage());
        }
    }

    /**
     * Resumes every URL-keyed stream with the same error handling as pauseAllPlayer.
     */
    public void resumeAllPlayer() {
        try {
            if (streamKeys != null) {
                Iterator<ZmsEngineInputStream> it = streamKeys.keySet().iterator();
                while (it.hasNext()) {
                    ZmsEngineInputStream input = it.next();
                    input.resume();
                }
            }
        } catch (Exception e) {
            UnionPlayerUtil.unionLogger.e(logTag, "resumeAllPlayer error:" + e.getMessage());
        }
    }

    /**
     * Returns the last reported total for the URL in raw engine units, or -1 for an empty key or a
     * URL that has never had a position event.
     */
    public long getTotalDurationByKey(String key) {
        if (TextUtils.isEmpty(key)) return -1;
        if (totalDurations == null
                || totalDurations.isEmpty()
                || !totalDurations.containsKey(key)
                || totalDurations.get(key) == null)
            return -1;
        return totalDurations.get(key);
    }

    /**
     * Same lookup as getTotalDurationByKey, against the last reported position.
     */
    public long getCurrentPositionByKey(String key) {
        if (TextUtils.isEmpty(key)) return -1;
        if (currentPositions == null
                || currentPositions.isEmpty()
                || !currentPositions.containsKey(key)
                || currentPositions.get(key) == null)
            return -1;
        return currentPositions.get(key);
    }

    /**
     * Sends {code, name, url, data} to the AdInfo; name and url are left out when empty. org.json
     * drops a key whose value is null, so data is absent when null. For example, completion sends
     * {"code":202,"name":"startAudio","url":...}. With a null AdInfo nothing is sent.
     */
    public void callbackResult(int code, String name, String url, JSONObject data, HybridWebView.AdInfo ad) {
        if (ad != null) {
            JSONObject result;
            try {
                result = new JSONObject();
                result.put("code", code);
                if (!TextUtils.isEmpty(name)) {
                    result.put("name", name);
                }
                if (!TextUtils.isEmpty(url)) {
                    result.put("url", url);
                }
                result.put("data", data);
                ad.call(result);
                UnionPlayerUtil.unionLogger.e("callback", "回调内容" + result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Seeks the main stream. lastSeekPosition is recorded even when no main stream exists.
     */
    @Override
    public void seekTo(long timeMs) {
        UnionPlayerUtil.unionLogger.e(logTag, "seekTo position = " + timeMs);
        if (!checkReady()) {
            return;
        }
        for (PlayerListener listener : listeners) {
            listener.onPreOperate(PlayerAction.SEEK);
        }
        // Without timeInMillis the input is in seconds, for example 30 becomes 30000 ms for the
        // engine.
        lastSeekPosition = config.timeInMillis ? timeMs : timeMs * 1000;
        if (pullStream != null) {
            pullStream.seekTo(lastSeekPosition);
        }
        seekPending = false;
    }

    @Override
    public void setBanxueStart(boolean mIsBanxueStart) {
        this.banxueStart = mIsBanxueStart;
    }

    @Override
    public void setNeedDelay(boolean isNeed) {
        this.needDelay = isNeed;
    }

    /**
     * Listeners hear PAUSE whenever checkReady passes, but the stream is paused only if it is
     * playing and banxueStart is true.
     */
    @Override
    public void pause() {
        if (!checkReady()) return;
        for (PlayerListener listener : listeners) {
            listener.onPreOperate(PlayerAction.PAUSE);
        }
        UnionPlayerUtil.unionLogger.e(logTag, "pause mIsBanxueStart= " + banxueStart);
        if (pullStream != null && pullStream.isPlaying() && banxueStart) {
            UnionPlayerUtil.unionLogger.e(logTag, "暂停视频播放mIsNeedDaly= " + needDelay);
            if (needDelay) {
                needDelay = false;
                // The Runnable reads pullStream when it runs 500 ms later, so it pauses whatever
                // main stream exists at that moment.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pullStream != null) {
                            pullStream.pause();
                        }
                    }
                }, 500);
            } else {
                pullStream.pause();
            }
        }
    }

    @Override
    public void resume() {
        if (!checkReady()) return;
        UnionPlayerUtil.unionLogger.e(logTag, "resume");
        for (PlayerListener listener : listeners) {
            listener.onPreOperate(PlayerAction.RESUME);
        }
        if (pullStream != null) {
            pullStream.resume();
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (!checkReady()) return;
        if (pullStream != null) {
            pullStream.setSpeed(speed);
        }
    }

    @Override
    public float getDefaultSpeed() {
        return 1.0f;
    }


    @Override
    public boolean isPlaying() {
        if (!checkReady()) return false;
        return pullStream != null && pullStream.isPlaying();
    }

    @Override
    public void setMute(boolean muted) {
        if (!checkReady()) return;
        if (pullStream != null) {
            pullStream.mutePullAudio(muted);
        }
    }

    /**
     * The engine reports milliseconds. Without timeInMillis the value is truncated to whole
     * seconds, for example 90500 becomes 90. It returns 0 when not ready or when there is no main
     * stream.
     */
    @Override
    public long getDuration() {
        if (!checkReady()) return 0;
        long duration = pullStream != null ? pullStream.getDuration() : 0;
        return config.timeInMillis ? duration : duration / 1000;
    }

    @Override
    public long getCurrentPosition() {
        if (!checkReady()) return 0;
        long position = pullStream != null ? pullStream.getCurrentPosition() : 0;

        // Same unit rule as getDuration, for example 4999 ms becomes 4 seconds.
        if (!config.timeInMillis) position = position / 1000;

        UnionPlayerUtil.unionLogger.e(logTag, "getCurrentPosition= " + position);
        return position;
    }

    /**
     * Always 0; this player does not report buffered position.
     */
    @Override
    public long getBufferedPosition() {
        return 0;
    }

    /**
     * pause must run before cleanResource, because cleanResource sets state to NONE and config to
     * null, after which checkReady would block the pause. The engine is released last and then
     * nulled, so later calls that reach the engine require a new setVideoConfig.
     */
    @Override
    public void release() {
        UnionPlayerUtil.unionLogger.i(logTag, "新播放器release");
        pause();
        if (this.config != null) {
            needReleaseZms = this.config.useAvSource;
        }
        cleanResource();
        listeners.clear();
        // cleanResource checks this handler for null, because it is gone after release.
        timeoutHandler = null;
        if (engine != null) {
            stopPullStream();
            stopPlayer("");
            engine.releaseEngine();
            engine = null;
        }


    }

    /**
     * Creates the directory and any missing parents. A failed mkdirs is only logged, and the File
     * is returned either way.
     */
    public static File createDirectory(String path) {
        File file = new File(path);
        if (!file.exists()) {
            boolean created = file.mkdirs();
            if (!created) {
                UnionPlayerUtil.unionLogger.i("", "createPath 文件不存在，并且创建失败");
            }
        }
        return file;
    }

    @Override
    public void onArcLogCallback(String arcLogString) {
        // Forwards each engine arc-log line to the stream logger under the tag rtc_arc_log.
        UnionPlayerUtil.streamLogger.i("rtc_arc_log", arcLogString);
    }

    /**
     * Passes once setVideoConfig has set state and config; cleanResource undoes both, so the check
     * fails again after release or before reconfiguring.
     */
    private boolean checkReady() {
        if (state == PlayState.NONE || config == null) {
            UnionPlayerUtil.unionLogger.e(logTag, "inner check error, not init");
            return false;
        }
        return true;
    }

    /**
     * Resets only player-side state: state, config, screenshot callback, seek bookkeeping and
     * timeout messages. The engine and streams are handled by setVideoConfig and release.
     */
    private void cleanResource() {
        UnionPlayerUtil.unionLogger.e(logTag, "cleanResource");
        state = PlayState.NONE;
        if (config != null) {
            config = null;
        }

        screenshotCallback = null;
        seekPending = false;
        lastSeekPosition = -1;
        if (timeoutHandler != null)
            timeoutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Lifecycle stages stored in state and tested by checkReady and setVideoConfig.
     */
    public enum PlayState {
        /**
         * 新初始化
         */
        NONE,
        /**
         * 已经初始化完成
         */
        INIT,
        /**
         * 已经开始播放
         */
        RUNNING,
        /**
         * 播放停止
         */
        STOP

    }
}
