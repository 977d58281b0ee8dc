/*
 * Drives a ZmsEngine video player that renders one pull stream onto a main SurfaceView and,
 * optionally, a second SurfaceView, and relays engine events to registered PlayerListeners.
 * Callers run setVideoConfig first, which builds the surfaces and a new engine. Then they call
 * startPlay, which waits until the engine reports success, fills PullStreamOptions and a
 * SurfaceMode, and creates and starts the shared pullStream. A preview joins the stream to the
 * renders; it is made either when a surface is created (bindPreview) or when the first input frame
 * arrives (engineEvent). Playback controls then act on pullStream, and most engine callbacks are
 * re-posted to the main-thread uiHandler before they touch shared state or listeners. release
 * tears down views, preload cache and engine, and the engine's release callback goes on to release
 * the AV source manager and the SDK when zmsEnabled was set.
 */
package com.syronix.player.secondary;

import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.ClientInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.player.UnionPlayerUtil;
import com.syronix.player.ZmsEngineHolder;
import com.syronix.player.model.OperationCallback;
import com.syronix.player.model.PlayerAction;
import com.syronix.player.model.ScaleMode;
import com.syronix.player.render.UnionPlayerView;
import com.syronix.player.secondary.config.VideoConfig;
import com.dradenor.zms.ZmsSdk;
import com.dradenor.zms.avsource.ZmsAVSourceManager;
import com.dradenor.zms.callback.IArcLogCallback;
import com.dradenor.zms.callback.ICreatePullStreamCallback;
import com.dradenor.zms.callback.IM3u8CacheCallback;
import com.dradenor.zms.callback.InvokeResult;
import com.dradenor.zms.callback.ZmsRunningEvent;
import com.dradenor.zms.constants.PullStreamOptions;
import com.dradenor.zms.constants.ZmsEngineConfig;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;
import com.dradenor.zms.engine_stream.StreamAVSource;
import com.dradenor.zms.engine_stream.StreamVideoRender;
import com.dradenor.zms.engine_stream.SurfaceMode;
import com.dradenor.zms.engine_stream.ZmsEngine;
import com.dradenor.zms.engine_stream.ZmsEngineInputStream;
import com.dradenor.zms.engine_stream.ZmsEnginePreview;
import com.dradenor.zms.engine_stream.ZmsM3u8Cache;
import com.dradenor.zms.utils.ZmsUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Also implements IArcLogCallback so that setVideoConfig can register it with
 * ZmsSdk.setArcLogCallback; the SDK's log lines then arrive in onArcLogCallback.
 */
public class VideoFirstController extends VideoControllerBase implements IArcLogCallback {
    /**
     * Every method first offers its call to PatchProxy with this field and a fixed number. When
     * the returned result is supported, the method stops there and value methods return the
     * proxied result instead of running their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * startPlay registers these on the main and second surface holders, and cleanResource removes
     * them, so surface events stop reaching bindPreview once the controller is cleaned.
     */
    SurfaceHolder.Callback firstSurfaceCallback;
    SurfaceHolder.Callback secondSurfaceCallback;
    private final String logTag = "ZybVideoNewController";
    private final String appId;
    private final String appSecret;
    /**
     * Main-looper handler that the engine callbacks post to, so listener calls and most
     * shared-state changes run on the UI thread whatever thread the engine calls from.
     */
    private final Handler uiHandler;
    private UnionPlayerView playerView;
    private UnionPlayerView secondPlayerView;
    private VideoConfig config;
    private ZmsAVSourceManager avSourceManager;
    private ZmsEngine zmsEngine = null;
    /**
     * Copy-on-write, so posted runnables can iterate listeners while addListener or release change
     * the list without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<PlayerListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Created either by bindPreview or by the first-frame path in engineEvent; stopStreams stops
     * it, releases it through the engine and nulls it.
     */
    private ZmsEnginePreview preview;
    private StreamVideoRender streamVideoRender;
    private StreamAVSource streamAVSource;
    /**
     * Copied from config in startPlay; chooses asynchronous creation of the pull stream and
     * preview there, in replayPullStream and in startPreviewFromStream.
     */
    private boolean useAsync = false;
    private SurfaceView mainSurfaceView;
    private SurfaceView secondSurfaceView;
    /**
     * The single input stream shared by all playback controls; each control does nothing while it
     * is null.
     */
    private ZmsEngineInputStream pullStream;
    /**
     * Target of the pending seek in the engine's millisecond units, or -1 when there is none;
     * while it is set, position and cache updates below it are dropped.
     */
    private long seekToTime = -1;
    /**
     * Gate for position and cache updates. It becomes true after the first frame, a finished seek
     * or a buffering end, and false after seekTo, a buffering start, completion or cleanResource.
     */
    private boolean isPlaybackReady = false;
    /**
     * Options of the last startPlay, kept so replayPullStream can rebuild the same stream;
     * playUrls and updateCdnUrls never replace them.
     */
    private PullStreamOptions pullStreamOptions;
    /**
     * Pending screenshot callback. The capture result and the timeout message each null it, so
     * whichever comes second finds null and reports nothing.
     */
    private OperationCallback captureCallback;
    /**
     * NONE until setVideoConfig, INIT after it, RUNNING once a stream is started, and NONE again
     * after cleanResource; checkReady rejects calls while it is NONE.
     */
    private PlayState playState = PlayState.NONE;
    /**
     * Render layout built by startPlay. bindPreview reuses it when no preview exists yet, and the
     * first-frame path reuses it after filling in the surfaces.
     */
    private SurfaceMode surfaceMode;
    /**
     * Track whether each surface currently exists; bindPreview only fills in the surface and
     * rectangle of the ready ones.
     */
    private boolean isFirstReady = false;
    private boolean isSecondReady = false;
    /**
     * Set once by the constructor and copied into every PullStreamOptions this class builds.
     */
    private boolean cacheEnable = true;
    /**
     * Single CDN URL taken from setVideoConfig and cleared by setCdnUrls; startPlay sends it
     * together with config.cdnUrlList.
     */
    private String cdnUrl;
    /**
     * At most one preload cache lives at a time, because preloadVideoList stops and releases the
     * previous one before creating another.
     */
    private ZmsM3u8Cache m3u8Cache;
    /**
     * Held in pixels after setCornerRadius converts it; it only takes effect if it is positive
     * when setVideoConfig calls applyRoundClip.
     */
    private float cornerRadius;

    /**
     * Last step of the release chain, reached from the avSourceManager release callback. The SDK
     * release is posted to the main looper rather than run on the callback's thread.
     */
    private void releaseZmsSdk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28328, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28416, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ZmsSdk.releaseSdk();
                UnionPlayerUtil.unionLogger.i("ZybVideoNewController", "释放ZmsSdk");
            }
        });
    }

    /**
     * Text form of config.userId, used only in surface event logs.
     */
    private String userIdText = "";
    /**
     * While false, pause does nothing. The first preview frame then pauses the stream and sets
     * this back to true, so playback stops right after the first picture appears.
     */
    private boolean isBanxueStart = true;
    /**
     * One-shot flag: the next pause that takes effect is delayed by 500 ms and the flag is
     * cleared.
     */
    private boolean needDelay = false;
    /**
     * Set from config.zmsEnabled in release before cleanResource nulls config;
     * onReleaseEngineFinished only goes on to release avSourceManager and the SDK when it is true.
     */
    private boolean isNeedReleaseZms = false;
    /**
     * Copied from config in startPlay; engine pre-seek events only close the update gate when it
     * is positive.
     */
    private long liveStartTime = 0L;
    /**
     * Set by setAiTeaching. It must be set before setVideoConfig to get top-ordered translucent
     * surfaces, and before startPlay to get alpha rendering, cache preparation and the alternate
     * m3u8 directory.
     */
    private boolean isAiTeaching = false;
    // Reports a timeout to the capture callback when the screenshot does not finish in time
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 28372, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(message);
            // Message 101 is only sent by capturePicture, 2000 ms after a capture starts;
            // removeMessages drops any further copies still queued.
            if (message.what == 101) {
                if (VideoFirstController.this.captureCallback != null) {
                    VideoFirstController.this.captureCallback.onFailed(OperationCallback.ErrorType.ERROR_TIME_OUT, "截图失败，超时");
                    VideoFirstController.this.captureCallback = null;
                }
                VideoFirstController.this.mainHandler.removeMessages(101);
            }
        }
    };
    /**
     * Set on the main thread once the current engine reports success, and reset by setVideoConfig
     * before a new engine is built, so startPlay never runs against an engine that is still
     * initialising.
     */
    private boolean mIsZmsEngineSuccess = false;
    /**
     * Records a startPlay that came before engine success; notifyEngineSuccess calls startPlay
     * again when it is set.
     */
    private boolean mHasReturnedPlay = false;

    /**
     * Only stores its arguments; no engine, surface or SDK work happens until setVideoConfig. A
     * null secondPlayerView is allowed, because addSurfaceView skips it.
     */
    public VideoFirstController(UnionPlayerView playerView, UnionPlayerView secondPlayerView, String appId, String appSecret, boolean cacheEnable) {
        this.playerView = playerView;
        this.secondPlayerView = secondPlayerView;
        this.appId = appId;
        this.appSecret = appSecret;
        this.uiHandler = new Handler(Looper.getMainLooper());
        this.cacheEnable = cacheEnable;
    }

    @Override // com.syronix.player.secondary.VideoControllerBase
    public void setVideoConfig(VideoConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 28329, new Class[]{VideoConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // SDK init and the arc-log hookup only happen for zmsEnabled configs. When initSdk returns
        // -1, the code logs that the SDK was already initialised and does not register the log
        // callback again.
        if (config.zmsEnabled) {
            int ret = ZmsSdk.initSdk(AppContextHolder.getContext());
            if (ret == -1) {
                UnionPlayerUtil.unionLogger.e("ZybVideoNewController", "SDK already init, ignore!");
            } else {
                boolean logEnable = config.arcLogEnabled;
                UnionPlayerUtil.streamLogger.i("init", "流媒体使用arclog开关:" + logEnable);
                ZmsSdk.setArcLogCallback(this, logEnable);
            }
        }
        UnionPlayerUtil.unionLogger.e("ZybVideoNewController", "setVideoConfig 初始化");
        // A session past INIT is torn down first. This has to come before storing the new config,
        // because cleanResource nulls config and removes the old surfaces from both player views.
        if (this.playState != PlayState.INIT && this.playState != PlayState.NONE) {
            cleanResource();
        }
        this.playState = PlayState.INIT;
        this.config = config;
        // A new main surface is made on every call and added full size to playerView; in AI
        // teaching mode it is drawn on top with a translucent pixel format.
        this.mainSurfaceView = new SurfaceView(this.playerView.getContext());
        this.mainSurfaceView.setZOrderMediaOverlay(true);
        if (this.isAiTeaching) {
            this.mainSurfaceView.setZOrderOnTop(true);
            this.mainSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }
        // Needs mainSurfaceView to exist and reads cornerRadius now, so setCornerRadius has to be
        // called before this method to get rounded corners.
        applyRoundClip();
        addSurfaceView(this.playerView, this.mainSurfaceView);
        // The second surface exists only when the config has a second view; it gets the same
        // z-order treatment but no rounded clip.
        if (config.hasSecondView()) {
            this.secondSurfaceView = new SurfaceView(this.mainSurfaceView.getContext());
            if (this.isAiTeaching) {
                this.secondSurfaceView.setZOrderOnTop(true);
                this.secondSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            }
            addSurfaceView(this.secondPlayerView, this.secondSurfaceView);
        }
        // Engine parameters are mostly session and device metadata; ids are turned into strings by
        // concatenation, so a roomId of 7 becomes "7".
        ZmsEngineConfig params = new ZmsEngineConfig();
        params.userId = config.userId;
        this.userIdText = config.userId + "";
        params.roomId = config.roomId + "";
        params.logPath = UnionPlayerUtil.getLogFilePath("trtc");
        this.cdnUrl = config.cdnUrl;
        params.useSoundtouch = config.useSoundTouch;
        params.device = Build.MODEL;
        params.osVersion = Build.VERSION.SDK_INT + "";
        // Any connection that is not Wi-Fi is reported as "4G".
        params.netType = ClientInfo.isWifi() ? "wifi" : "4G";
        params.appVersion = AppContextHolder.getVersionName();
        params.appName = AppContextHolder.getAppName();
        params.liveRoomId = config.roomId + "";
        params.lessonId = config.lessonId + "";
        params.usePuclishNewAdd = config.usePublishNewAdd;
        if (!TextUtils.isEmpty(config.apiServer)) {
            params.apiServer = config.apiServer;
        }
        params.xunjian = UnionPlayerUtil.debugEnabled;
        if (!TextUtils.isEmpty(config.ntpServer)) {
            params.ntpServer = config.ntpServer;
        }
        // Reset before the new engine is made, so a startPlay that comes during its initialisation
        // is deferred until this engine's onZmsEngineSuccess.
        this.mIsZmsEngineSuccess = false;
        // The old engine's preview and stream are released through it before releaseEngine, since
        // stopStreams calls back into zmsEngine.
        if (this.zmsEngine != null) {
            stopStreams();
            this.zmsEngine.releaseEngine();
            this.zmsEngine = null;
        }
        // engineEvent is a field initialiser, so it already exists here; the engine is published
        // to ZmsEngineHolder before initEngine starts.
        this.zmsEngine = new ZmsEngine(this.engineEvent);
        ZmsEngineHolder.getInstance().setEngine(this.zmsEngine);
        this.zmsEngine.initEngine(this.appId, this.appSecret, params);
        // The AV source manager is only made for zmsEnabled configs; its init result is just
        // logged, and releasePreviewAfterEngine releases it later.
        if (config.zmsEnabled) {
            this.avSourceManager = new ZmsAVSourceManager();
            this.avSourceManager.init(new InvokeResult() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.dradenor.zms.callback.InvokeResult
                public void onResult(int iRet, String message) {
                    if (PatchProxy.proxy(new Object[]{new Integer(iRet), message}, this, changeQuickRedirect, false, 28417, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (iRet == 0) {
                        UnionPlayerUtil.unionLogger.e("ZybVideoNewController", "初始化成功");
                    } else {
                        UnionPlayerUtil.unionLogger.e("ZybVideoNewController", "初始化失败:" + message);
                    }
                }
            }, null);
        }
    }

    /**
     * Stops and releases the preview before the pull stream it reads from, then clears both fields
     * even if they were already null. zmsEngine must be non-null whenever either object exists,
     * because the releases go through it.
     */
    public void stopStreams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28330, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ZmsEnginePreview zmsEnginePreview = this.preview;
        if (zmsEnginePreview != null) {
            zmsEnginePreview.stop();
            this.zmsEngine.releasePreview(this.preview);
        }
        this.preview = null;
        ZmsEngineInputStream zmsEngineInputStream = this.pullStream;
        if (zmsEngineInputStream != null) {
            zmsEngineInputStream.stop();
            this.zmsEngine.releasePullStream(this.pullStream);
        }
        this.pullStream = null;
    }

    private void releaseCurrentPreview() {
        if (this.preview != null && this.zmsEngine != null) {
            this.preview.stop();
            this.zmsEngine.releasePreview(this.preview);
            this.preview = null;
        }
    }

    @Override // com.syronix.player.secondary.VideoControllerBase
    public void addListener(PlayerListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 28331, new Class[]{PlayerListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.listeners.add(listener);
    }

    @Override // com.syronix.player.secondary.VideoControllerBase
    public void playUrls(String[] urls, int startPos) {
        if (PatchProxy.proxy(new Object[]{urls, new Integer(startPos)}, this, changeQuickRedirect, false, 28332, new Class[]{String[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PullStreamOptions pullStreamOptions = new PullStreamOptions();
        pullStreamOptions.protocol = "player";
        pullStreamOptions.hlsLivingStartTime = this.config.liveStartTime;
        pullStreamOptions.cdnUrlList = urls;
        pullStreamOptions.aiPositionVector = this.config.aiPositionVector;
        pullStreamOptions.m3u8DirPath = getM3u8Dir();
        pullStreamOptions.cacheEnable = this.cacheEnable;
        pullStreamOptions.startPos = startPos;
        pullStreamOptions.urlJsonString = this.config.urlJsonString;
        pullStreamOptions.definitionConfigString = this.config.definitionConfigString;
        pullStreamOptions.definitionGray = this.config.definitionGray;
        pullStreamOptions.definitionNo = this.config.definitionNo;
        // The AI teaching cache options are set the same way in all three option builders of this
        // class.
        if (this.isAiTeaching) {
            pullStreamOptions.prepareCache = true;
            pullStreamOptions.maxCacheFileCount = 150;
        }
        // Listeners hear PLAY before the stream is created or started.
        for (PlayerListener listener : this.listeners) {
            listener.onPreOperate(PlayerAction.PLAY);
        }
        if (this.pullStream == null) {
            this.pullStream = this.zmsEngine.createPullStream("player_stream", pullStreamOptions);
        } else {
            this.pullStream.updateOptions(pullStreamOptions);
        }
        ZmsEngineInputStream zmsEngineInputStream = this.pullStream;
        if (zmsEngineInputStream != null) {
            zmsEngineInputStream.start();
        }
        this.playState = PlayState.RUNNING;
    }

    @Override // com.syronix.player.secondary.VideoControllerBase
    public void switchDefinition(ZmsEngineStreamDefinition definition) {
        if (PatchProxy.proxy(new Object[]{definition}, this, changeQuickRedirect, false, 28333, new Class[]{ZmsEngineStreamDefinition.class}, Void.TYPE).isSupported) {
            return;
        }
        ZmsEngineInputStream zmsEngineInputStream = this.pullStream;
        if (zmsEngineInputStream != null) {
            zmsEngineInputStream.switchDefinition(definition);
            UnionPlayerUtil.unionLogger.e(this.logTag, "inputStream.switchDefinition");
        }
    }

    /**
     * Affects only the next startPlay. It clears the single cdnUrl in both config and the field
     * and stores the list; the running stream is not touched, and config must be non-null.
     */
    public void setCdnUrls(String[] urls) {
        this.config.cdnUrl = "";
        this.config.cdnUrlList = urls;
        this.cdnUrl = this.config.cdnUrl;
    }

    @Override // com.syronix.player.secondary.VideoControllerBase
    public void startPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28334, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.unionLogger.e(this.logTag, "startPlay mIsZmsEngineSuccess  " + this.mIsZmsEngineSuccess);
        // Deferral: the flag makes notifyEngineSuccess call this method again once the engine is
        // ready, so a play requested too early is not lost.
        if (!this.mIsZmsEngineSuccess) {
            this.mHasReturnedPlay = true;
            UnionPlayerUtil.unionLogger.e(this.logTag, "等待初始化完成");
            return;
        }
        // Cleared before the readiness checks, so a deferred call that is replayed is not replayed
        // a second time.
        this.mHasReturnedPlay = false;
        if (!checkReady()) {
            return;
        }
        VideoConfig videoConfig = this.config;
        if (videoConfig == null) {
            UnionPlayerUtil.unionLogger.e(this.logTag, "mConfig为空");
            return;
        }
        this.useAsync = videoConfig.useAsync;
        UnionPlayerUtil.unionLogger.e(this.logTag, "startPlay mIsUseAsync=  " + this.useAsync);
        PullStreamOptions pullStreamOptions = new PullStreamOptions();
        pullStreamOptions.protocol = "player";
        // Both the single cdnUrl and cdnUrlList are sent; after setCdnUrls the single URL is empty
        // and only the list carries addresses.
        pullStreamOptions.cdnUrl = this.cdnUrl;
        pullStreamOptions.cacheTime = this.config.cacheTime;
        if (this.config.aiPositionMap != null) {
            pullStreamOptions.aiPositionMap = this.config.aiPositionMap;
        }
        pullStreamOptions.hlsLivingStartTime = this.config.liveStartTime;
        this.liveStartTime = this.config.liveStartTime;
        pullStreamOptions.cdnUrlList = this.config.cdnUrlList;
        pullStreamOptions.aiPositionVector = this.config.aiPositionVector;
        pullStreamOptions.m3u8DirPath = getM3u8Dir();
        pullStreamOptions.cacheEnable = this.cacheEnable;
        // The start position comes from config here; playUrls takes it as an argument and
        // updateCdnUrls always uses 0.
        pullStreamOptions.startPos = this.config.startPos;
        pullStreamOptions.urlJsonString = this.config.urlJsonString;
        pullStreamOptions.definitionConfigString = this.config.definitionConfigString;
        pullStreamOptions.definitionGray = this.config.definitionGray;
        pullStreamOptions.definitionNo = this.config.definitionNo;
        if (this.isAiTeaching) {
            pullStreamOptions.prepareCache = true;
            pullStreamOptions.maxCacheFileCount = 150;
        }
        // Built once per startPlay. bindPreview and the first-frame path read it later, so its
        // rectangles reflect config at this moment.
        this.surfaceMode = new SurfaceMode();
        if (this.isAiTeaching) {
            this.surfaceMode.alpha = true;
        }
        this.surfaceMode.x = this.config.getMainRect().x;
        this.surfaceMode.y = this.config.getMainRect().y;
        this.surfaceMode.with = this.config.getMainRect().width;
        this.surfaceMode.hight = this.config.getMainRect().height;
        // With a second view both scale types are set; otherwise only the main one is.
        if (this.config.hasSecondView()) {
            this.surfaceMode.x_second = this.config.getSecondRect().x;
            this.surfaceMode.y_second = this.config.getSecondRect().y;
            this.surfaceMode.with_second = this.config.getSecondRect().width;
            this.surfaceMode.hight_second = this.config.getSecondRect().height;
            applyScaleType();
            applySecondScaleType();
        } else {
            applyScaleType();
        }
        // A repeated startPlay first detaches the previous callbacks, so surface events reach only
        // the new ones.
        if (this.firstSurfaceCallback != null) {
            this.mainSurfaceView.getHolder().removeCallback(this.firstSurfaceCallback);
        }
        if (this.secondSurfaceView != null && this.secondSurfaceCallback != null) {
            this.secondSurfaceView.getHolder().removeCallback(this.secondSurfaceCallback);
        }
        this.firstSurfaceCallback = new SurfaceHolder.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.SurfaceHolder.Callback
            public void surfaceCreated(SurfaceHolder holder) {
                if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 28418, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Marks the surface ready before bindPreview, which only wires in ready surfaces.
                VideoFirstController.this.isFirstReady = true;
                StringBuilder sb = new StringBuilder();
                sb.append("surfaceCreated  playerPreview != null ");
                sb.append(VideoFirstController.this.preview != null);
                UnionPlayerUtil.unionLogger.e("ZybVideoNewController", sb.toString());
                VideoFirstController.this.logSurfaceEvent("surfaceCreated", VideoFirstController.this.userIdText, holder);
                VideoFirstController.this.bindPreview();
            }

            @Override // android.view.SurfaceHolder.Callback
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (PatchProxy.proxy(new Object[]{holder, new Integer(format), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 28419, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                sb.append("surfaceChanged  playerPreview != null ");
                sb.append(VideoFirstController.this.preview != null);
                UnionPlayerUtil.unionLogger.e("ZybVideoNewController", sb.toString());
                VideoFirstController.this.logSurfaceEvent("surfaceChanged", VideoFirstController.this.userIdText, holder);
                // setRenderSize gets the new width and height with true for the main surface;
                // before a preview exists, size changes are only logged.
                if (VideoFirstController.this.preview != null) {
                    VideoFirstController.this.preview.setRenderSize(width, height, true);
                }
            }

            @Override // android.view.SurfaceHolder.Callback
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 28420, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The flag is cleared first, so a later bindPreview from the second surface leaves
                // this surface out.
                VideoFirstController.this.isFirstReady = false;
                StringBuilder sb = new StringBuilder();
                sb.append("surfaceDestroyed  playerPreview != null ");
                sb.append(VideoFirstController.this.preview != null);
                UnionPlayerUtil.unionLogger.e("ZybVideoNewController", sb.toString());
                VideoFirstController.this.logSurfaceEvent("surfaceDestroyed", VideoFirstController.this.userIdText, holder);
                if (VideoFirstController.this.preview != null) {
                    // The main surface passes false here, while the second surface's callback
                    // passes true.
                    VideoFirstController.this.preview.renderDestory(false);
                }
            }
        };
        this.mainSurfaceView.getHolder().addCallback(this.firstSurfaceCallback);
        if (this.config.hasSecondView()) {
            // Mirrors the main callback, with the boolean arguments the other way round: false to
            // setRenderSize and true to renderDestory.
            this.secondSurfaceCallback = new SurfaceHolder.Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.SurfaceHolder.Callback
                public void surfaceCreated(SurfaceHolder holder) {
                    if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 28421, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    VideoFirstController.this.isSecondReady = true;
                    StringBuilder sb = new StringBuilder();
                    sb.append("second surfaceCreated  playerPreview != null ");
                    sb.append(VideoFirstController.this.preview != null);
                    UnionPlayerUtil.unionLogger.e("ZybVideoNewController", sb.toString());
                    VideoFirstController.this.logSurfaceEvent("surfaceCreated", VideoFirstController.this.userIdText, holder);
                    VideoFirstController.this.bindPreview();
                }

                @Override // android.view.SurfaceHolder.Callback
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    if (PatchProxy.proxy(new Object[]{holder, new Integer(format), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 28422, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("second surfaceChanged  playerPreview != null ");
                    sb.append(VideoFirstController.this.preview != null);
                    UnionPlayerUtil.unionLogger.e("ZybVideoNewController", sb.toString());
                    VideoFirstController.this.logSurfaceEvent("surfaceChanged", VideoFirstController.this.userIdText, holder);
                    if (VideoFirstController.this.preview != null) {
                        VideoFirstController.this.preview.setRenderSize(width, height, false);
                    }
                }

                @Override // android.view.SurfaceHolder.Callback
                public void surfaceDestroyed(SurfaceHolder holder) {
                    if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 28423, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    VideoFirstController.this.isSecondReady = false;
                    StringBuilder sb = new StringBuilder();
                    sb.append("second surfaceDestroyed  playerPreview != null ");
                    sb.append(VideoFirstController.this.preview != null);
                    UnionPlayerUtil.unionLogger.e("ZybVideoNewController", sb.toString());
                    VideoFirstController.this.logSurfaceEvent("surfaceDestroyed", VideoFirstController.this.userIdText, holder);
                    if (VideoFirstController.this.preview != null) {
                        VideoFirstController.this.preview.renderDestory(true);
                    }
                }
            };
            this.secondSurfaceView.getHolder().addCallback(this.secondSurfaceCallback);
        }
        // This second PLAY notice goes out only after both surface callbacks are attached.
        for (PlayerListener listener : this.listeners) {
            listener.onPreOperate(PlayerAction.PLAY);
        }
        // Saved before the stream is created, so replayPullStream can rebuild it even if creation
        // yields nothing.
        this.pullStreamOptions = pullStreamOptions;
        // The previous preview and pull stream are stopped and released first, as replayPullStream
        // does, so a repeated start plays only the new stream.
        stopStreams();
        // Async path: pullStream and playState only change when the callback fires, on the
        // engine's callback thread. Until then, controls see no pullStream.
        if (this.useAsync) {
            UnionPlayerUtil.unionLogger.e(this.logTag, "createPullStream Async");
            this.zmsEngine.createPullStreamAsync("player_stream", pullStreamOptions, new ICreatePullStreamCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.dradenor.zms.callback.ICreatePullStreamCallback
                public void onResult(ZmsEngineInputStream zmsEngineInputStream) {
                    if (PatchProxy.proxy(new Object[]{zmsEngineInputStream}, this, changeQuickRedirect, false, 28424, new Class[]{ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    VideoFirstController.this.pullStream = zmsEngineInputStream;
                    if (VideoFirstController.this.pullStream != null) {
                        VideoFirstController.this.pullStream.start();
                    }
                    VideoFirstController.this.playState = PlayState.RUNNING;
                }
            });
        } else {
            // Sync path: the stream is created, started and marked RUNNING before startPlay
            // returns.
            this.pullStream = this.zmsEngine.createPullStream("player_stream", pullStreamOptions);
            ZmsEngineInputStream pullStream = this.pullStream;
            if (pullStream != null) {
                pullStream.start();
            }
            this.playState = PlayState.RUNNING;
        }
    }

    /**
     * Swaps the URL list of the running stream and restarts it from position 0. pullStream must
     * already exist from startPlay or playUrls, because updateOptions is called on it directly.
     */
    public void updateCdnUrls(String[] urls) {
        if (PatchProxy.proxy(new Object[]{urls}, this, changeQuickRedirect, false, 28335, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        PullStreamOptions pullStreamOptions = new PullStreamOptions();
        pullStreamOptions.protocol = "player";
        pullStreamOptions.hlsLivingStartTime = this.config.liveStartTime;
        pullStreamOptions.cdnUrlList = urls;
        pullStreamOptions.aiPositionVector = this.config.aiPositionVector;
        pullStreamOptions.m3u8DirPath = getM3u8Dir();
        pullStreamOptions.cacheEnable = this.cacheEnable;
        pullStreamOptions.startPos = 0;
        pullStreamOptions.urlJsonString = this.config.urlJsonString;
        pullStreamOptions.definitionConfigString = this.config.definitionConfigString;
        pullStreamOptions.definitionGray = this.config.definitionGray;
        pullStreamOptions.definitionNo = this.config.definitionNo;
        if (this.isAiTeaching) {
            pullStreamOptions.prepareCache = true;
            pullStreamOptions.maxCacheFileCount = 150;
        }
        for (PlayerListener listener : this.listeners) {
            listener.onPreOperate(PlayerAction.PLAY);
        }
        this.pullStream.updateOptions(pullStreamOptions);
        ZmsEngineInputStream zmsEngineInputStream = this.pullStream;
        if (zmsEngineInputStream != null) {
            zmsEngineInputStream.start();
        }
        this.playState = PlayState.RUNNING;
    }

    /**
     * Calls start again on the current stream with its present options; does nothing when there is
     * no stream.
     */
    public void restartVideoStream() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28336, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.unionLogger.e(this.logTag, "re start video stream");
        ZmsEngineInputStream zmsEngineInputStream = this.pullStream;
        if (zmsEngineInputStream != null) {
            zmsEngineInputStream.start();
        }
    }

    /**
     * Builds a fresh stream from the options saved by the last startPlay, in the same sync or
     * async mode. It returns early if no startPlay ever got as far as saving options.
     */
    public void replayPullStream() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28337, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.unionLogger.e(this.logTag, "playVideo re PullStream mIsUseAsync= " + this.useAsync);
        PullStreamOptions pullStreamOptions = this.pullStreamOptions;
        if (pullStreamOptions == null) {
            UnionPlayerUtil.unionLogger.e(this.logTag, "lastPullStreamOptions==null");
            return;
        }
        stopStreams();
        if (this.useAsync) {
            this.zmsEngine.createPullStreamAsync("player_stream", pullStreamOptions, new ICreatePullStreamCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.dradenor.zms.callback.ICreatePullStreamCallback
                public void onResult(ZmsEngineInputStream zmsEngineInputStream) {
                    if (PatchProxy.proxy(new Object[]{zmsEngineInputStream}, this, changeQuickRedirect, false, 28425, new Class[]{ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    VideoFirstController.this.pullStream = zmsEngineInputStream;
                    if (VideoFirstController.this.pullStream != null) {
                        VideoFirstController.this.pullStream.start();
                    }
                    VideoFirstController.this.playState = PlayState.RUNNING;
                }
            });
        } else {
            this.pullStream = this.zmsEngine.createPullStream("player_stream", pullStreamOptions);
            ZmsEngineInputStream zmsEngineInputStream = this.pullStream;
            if (zmsEngineInputStream != null) {
                zmsEngineInputStream.start();
            }
            this.playState = PlayState.RUNNING;
        }
    }

    /**
     * Called from both surfaceCreated callbacks. With an existing preview, it builds a new render
     * from only the ready surfaces, swaps it in and restarts the preview if it is not running.
     * Without one, it builds the render from startPlay's surfaceMode, wraps pullStream as a
     * source, and creates and starts a new preview.
     */
    private void bindPreview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28338, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An exception while reading surfaces or rectangles is logged and the partly filled params
        // are still used below.
        SurfaceMode params = null;
        try {
            params = new SurfaceMode();
            if (this.isAiTeaching) {
                params.alpha = true;
            }
            UnionPlayerUtil.streamLogger.e("ZybVideoNewController", "isFirstReady= " + this.isFirstReady);
            if (this.isFirstReady) {
                if (this.mainSurfaceView != null) {
                    params.surface = this.mainSurfaceView.getHolder().getSurface();
                }
                params.x = this.config.getMainRect().x;
                params.y = this.config.getMainRect().y;
                params.with = this.config.getMainRect().width;
                params.hight = this.config.getMainRect().height;
                VideoConfig videoConfig = this.config;
                // Only SCALE_TO_FIT sets scaleType 2 here; other modes keep SurfaceMode's own
                // default, whereas applyScaleType sets 1 for cropping and 2 for the rest.
                if (videoConfig != null && videoConfig.scaleMode == ScaleMode.SCALE_TO_FIT) {
                    params.scaleType = 2;
                }
            }
            // Example: if the second surface was destroyed and the main one is recreated,
            // isSecondReady is false and the new render carries only the main surface.
            if (this.isSecondReady) {
                if (this.secondSurfaceView != null) {
                    params.surface_second = this.secondSurfaceView.getHolder().getSurface();
                }
                params.x_second = this.config.getSecondRect().x;
                params.y_second = this.config.getSecondRect().y;
                params.with_second = this.config.getSecondRect().width;
                params.hight_second = this.config.getSecondRect().height;
            }
        } catch (Exception e) {
            UnionPlayerUtil.streamLogger.e("ZybVideoNewController", "拉流创建过程中异常", e);
        }
        // Rebinding keeps the same preview and source, so playback position is unaffected; only
        // the render target changes.
        if (this.preview != null) {
            UnionPlayerUtil.streamLogger.e("ZybVideoNewController", "预览不为空，重新绑定");
            this.streamVideoRender = this.zmsEngine.createStreamAVWithRenders(params);
            this.preview.changeVideoRender(this.streamVideoRender);
            if (!this.preview.isPreviewed()) {
                this.preview.start();
            }
        } else {
            UnionPlayerUtil.streamLogger.e("ZybVideoNewController", "预览为空，开始绑定");
            // The first bind uses the startPlay layout, not params, so its scale types come from
            // applyScaleType and applySecondScaleType.
            this.streamVideoRender = this.zmsEngine.createStreamAVWithRenders(this.surfaceMode);
            this.streamAVSource = this.zmsEngine.createStreamAVSource(this.pullStream);
            this.preview = this.zmsEngine.createPreview(this.streamAVSource, this.streamVideoRender, false);
            ZmsEnginePreview zmsEnginePreview = this.preview;
            if (zmsEnginePreview != null) {
                zmsEnginePreview.start();
            }
        }
    }

    /**
     * Produces a line like "surfaceCreated:<surface>, userId = 42"; a null holder leaves the
     * surface part empty.
     */
    private void logSurfaceEvent(String message, String userId, SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[]{message, userId, holder}, this, changeQuickRedirect, false, 28339, new Class[]{String.class, String.class, SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(message);
        sb.append(":");
        sb.append(holder != null ? holder.getSurface() + "" : "");
        sb.append(", userId = ");
        sb.append(userId);
        ZmsUtils.printLog(sb.toString());
    }

    @Override // com.syronix.player.secondary.VideoControllerBase
    public void hideViewsOnPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28340, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mainSurfaceView != null) {
            UnionPlayerUtil.unionLogger.e(this.logTag, "invisiblePlayViewByPause,mainPlayerView" + this.mainSurfaceView.hashCode());
        }
        if (this.playerView == null) {
            return;
        }
        int count = this.playerView.getChildCount();
        UnionPlayerUtil.unionLogger.e(this.logTag, "invisiblePlayViewByPause,childCount" + count);
        for (int i = 0; i < count; i++) {
            View child = this.playerView.getChildAt(i);
            if (child != null && (child instanceof SurfaceView)) {
                UnionPlayerUtil.unionLogger.e(this.logTag, "invisiblePlayViewByPause,child" + i + ",hashCode:" + child.hashCode());
            }
            child.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Forwards a playback position to listeners only when updates are open. The fake flag is true
     * only for the first update that reaches a pending seek target.
     */
    private void checkTimeUpdate(long time) {
        boolean fake;
        if (PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 28341, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Updates are dropped while isPlaybackReady is false, for example between seekTo and
        // onSeekCompleted.
        if (this.isPlaybackReady) {
            long seekTarget = this.seekToTime;
            if (seekTarget >= 0) {
                // Example: after seekTo(30) with seconds config, seekToTime is 30000; a time of
                // 29500 is dropped, 30040 clears the target and is sent with fake true, and later
                // times go out with fake false.
                if (time >= seekTarget) {
                    this.seekToTime = -1L;
                    fake = true;
                } else {
                    UnionPlayerUtil.unionLogger.e(this.logTag, "time = " + time + "checkTimeUpdate fail because time less than seekToTime.");
                    return;
                }
            } else {
                fake = false;
            }
        } else {
            UnionPlayerUtil.unionLogger.e(this.logTag, "time = " + time + "checkTimeUpdate fail because isShouldTimeUpdate is false.");
            return;
        }
        Iterator<PlayerListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            PlayerListener listener = it.next();
            listener.onTimeUpdate(time, fake);
        }
    }

    /**
     * Same gating as checkTimeUpdate, but it never clears seekToTime and passes no fake flag, so
     * only position updates end the seek window.
     */
    private void checkCacheTimeUpdate(long time) {
        if (PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 28342, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.isPlaybackReady) {
            long seekTarget = this.seekToTime;
            if (seekTarget >= 0 && time < seekTarget) {
                UnionPlayerUtil.unionLogger.e(this.logTag, "time = " + time + "checkCacheTimeUpdate fail because time less than seekToTime.");
                return;
            }
        } else {
            UnionPlayerUtil.unionLogger.e(this.logTag, "time = " + time + "checkCacheTimeUpdate fail because isShouldTimeUpdate is false.");
            return;
        }
        Iterator<PlayerListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            PlayerListener listener = it.next();
            listener.onCacheTimeUpdate(time);
        }
    }

    @Override // com.syronix.player.secondary.VideoControllerBase
    public void seekTo(long position) {
        if (PatchProxy.proxy(new Object[]{new Long(position)}, this, changeQuickRedirect, false, 28343, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.unionLogger.e(this.logTag, "seekTo position = " + position);
        if (!checkReady()) {
            return;
        }
        for (PlayerListener listener : this.listeners) {
            listener.onPreOperate(PlayerAction.SEEK);
        }
        // Example: with isMillis false, seekTo(30) becomes 30000, so seekToTime is in the same
        // units as engine positions.
        if (!this.config.isMillis) {
            position *= 1000;
        }
        ZmsEngineInputStream zmsEngineInputStream = this.pullStream;
        if (zmsEngineInputStream != null) {
            zmsEngineInputStream.seekTo(position);
        }
        // The gate closes and the target is stored even when there is no stream to seek.
        this.isPlaybackReady = false;
        this.seekToTime = position;
    }

    @Override // com.syronix.player.secondary.VideoControllerBase
    public void showViewsOnResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28344, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.playerView == null) {
            return;
        }
        int count = this.playerView.getChildCount();
        UnionPlayerUtil.unionLogger.e(this.logTag, "visiblePlayViewByResume,childCount=" + count);
        boolean isVisibile = false;
        // Example: children [surface A, surface B, label C] make C visible at index 2 and B at
        // index 1, then A at index 0 stays as it was, because a surface has already been shown.
        int i = count - 1;
        while (true) {
            if (i < 0) {
                break;
            }
            View child = this.playerView.getChildAt(i);
            if (child instanceof SurfaceView) {
                UnionPlayerUtil.unionLogger.e(this.logTag, "visiblePlayViewByResume,child" + i + ",hashCode:" + child.hashCode());
                if (!isVisibile) {
                    child.setVisibility(View.VISIBLE);
                    isVisibile = true;
                }
            } else if (child != null) {
                child.setVisibility(View.VISIBLE);
            }
            i--;
        }
    }

    @Override // com.syronix.player.secondary.VideoControllerBase
    public void setBanxueStart(boolean isBanxueStart) {
        this.isBanxueStart = isBanxueStart;
    }

    @Override // com.syronix.player.secondary.VideoControllerBase
    public void setNeedDelay(boolean needDelay) {
        this.needDelay = needDelay;
    }

    @Override // com.syronix.player.secondary.VideoControllerBase
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28345, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!checkReady()) {
            return;
        }
        for (PlayerListener listener : this.listeners) {
            listener.onPreOperate(PlayerAction.PAUSE);
        }
        UnionPlayerUtil.unionLogger.e(this.logTag, "pause mIsBanxueStart= " + this.isBanxueStart);
        ZmsEngineInputStream zmsEngineInputStream = this.pullStream;
        if (zmsEngineInputStream != null && zmsEngineInputStream.isPlaying()) {
            if (this.isBanxueStart) {
                UnionPlayerUtil.unionLogger.e(this.logTag, "暂停视频播放mIsNeedDaly= " + this.needDelay);
                // The delayed pause reads pullStream when the runnable fires 500 ms later, so it
                // acts on whatever stream is current then.
                if (this.needDelay) {
                    this.needDelay = false;
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // java.lang.Runnable
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28426, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            ZmsEngineInputStream stream = VideoFirstController.this.pullStream;
                            if (stream != null) {
                                stream.pause();
                            }
                        }
                    }, 500L);
                } else {
                    this.pullStream.pause();
                }
            }
        }
    }

    @Override // com.syronix.player.secondary.VideoControllerBase
    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28346, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!checkReady()) {
            return;
        }
        UnionPlayerUtil.unionLogger.e(this.logTag, "resume");
        for (PlayerListener listener : this.listeners) {
            listener.onPreOperate(PlayerAction.RESUME);
        }
        ZmsEngineInputStream zmsEngineInputStream = this.pullStream;
        if (zmsEngineInputStream != null) {
            zmsEngineInputStream.resume();
        }
    }

    @Override // com.syronix.player.secondary.VideoControllerBase
    public void setSpeed(float speed) {
        if (PatchProxy.proxy(new Object[]{new Float(speed)}, this, changeQuickRedirect, false, 28347, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!checkReady()) {
            return;
        }
        ZmsEngineInputStream zmsEngineInputStream = this.pullStream;
        if (zmsEngineInputStream != null) {
            zmsEngineInputStream.setSpeed(speed);
        }
    }

    @Override // com.syronix.player.secondary.VideoControllerBase
    public float getSpeed() {
        return 1.0f;
    }

    @Override // com.syronix.player.secondary.VideoControllerBase
    public boolean isPlaying() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28348, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!checkReady()) {
            return false;
        }
        ZmsEngineInputStream zmsEngineInputStream = this.pullStream;
        return zmsEngineInputStream != null && zmsEngineInputStream.isPlaying();
    }

    @Override // com.syronix.player.secondary.VideoControllerBase
    public void capturePicture(final String path, OperationCallback callback) {
        if (PatchProxy.proxy(new Object[]{path, callback}, this, changeQuickRedirect, false, 28349, new Class[]{String.class, OperationCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ZmsEnginePreview zmsEnginePreview = this.preview;
        if (zmsEnginePreview == null) {
            return;
        }
        this.captureCallback = callback;
        zmsEnginePreview.capturePicture(path, -1, -1, new InvokeResult() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.dradenor.zms.callback.InvokeResult
            public void onResult(int iRet, String message) {
                // A null callback means the timeout already reported failure, so a late result is
                // ignored.
                if (PatchProxy.proxy(new Object[]{new Integer(iRet), message}, this, changeQuickRedirect, false, 28373, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported || VideoFirstController.this.captureCallback == null) {
                    return;
                }
                if (iRet == 0) {
                    File file = new File(path);
                    // A zero return code alone is not enough: the file must exist and be
                    // non-empty, or the capture is reported as failed.
                    if (file.exists() && file.length() > 0) {
                        VideoFirstController.this.captureCallback.onSuccess("", path);
                    } else {
                        VideoFirstController.this.captureCallback.onFailed(OperationCallback.ErrorType.ERROR_PLAYER, "截图失败，图片不存在");
                    }
                } else {
                    VideoFirstController.this.captureCallback.onFailed(OperationCallback.ErrorType.ERROR_PLAYER, "截图失败，内部错误");
                }
                // Clearing the callback and the timeout message ends the capture, so the timeout
                // cannot report again.
                VideoFirstController.this.captureCallback = null;
                VideoFirstController.this.mainHandler.removeMessages(101);
            }
        });
        // The timeout is armed after the capture call, so a result that arrives synchronously
        // removes nothing, and the later timeout then finds the callback already null.
        Message msg = Message.obtain();
        msg.what = 101;
        this.mainHandler.sendMessageDelayed(msg, 2000L);
    }

    @Override // com.syronix.player.secondary.VideoControllerBase
    public void setMute(boolean mute) {
        if (PatchProxy.proxy(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28350, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!checkReady()) {
            return;
        }
        ZmsEngineInputStream zmsEngineInputStream = this.pullStream;
        if (zmsEngineInputStream != null) {
            zmsEngineInputStream.mutePullAudio(mute);
        }
    }

    @Override // com.syronix.player.secondary.VideoControllerBase
    public long getDuration() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28351, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        if (!checkReady()) {
            return 0L;
        }
        long duration = 0;
        ZmsEngineInputStream zmsEngineInputStream = this.pullStream;
        if (zmsEngineInputStream != null) {
            duration = zmsEngineInputStream.getDuration();
        }
        if (!this.config.isMillis) {
            return duration / 1000;
        }
        return duration;
    }

    @Override // com.syronix.player.secondary.VideoControllerBase
    public long getCurrentPosition() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28352, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        if (!checkReady()) {
            return 0L;
        }
        long position = 0;
        ZmsEngineInputStream zmsEngineInputStream = this.pullStream;
        if (zmsEngineInputStream != null) {
            position = zmsEngineInputStream.getCurrentPosition();
        }
        if (!this.config.isMillis) {
            position /= 1000;
        }
        UnionPlayerUtil.unionLogger.e(this.logTag, "getCurrentPosition= " + position);
        return position;
    }

    @Override // com.syronix.player.secondary.VideoControllerBase
    public long getNtpOffset() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28353, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        ZmsEngineInputStream zmsEngineInputStream = this.pullStream;
        if (zmsEngineInputStream == null) {
            return 0L;
        }
        long offset = zmsEngineInputStream.getNtpOffset();
        return offset;
    }

    /**
     * Converts dp to pixels. Since applyRoundClip only runs inside setVideoConfig, the radius must
     * be set before that call to install the clip.
     */
    public void setCornerRadius(float radius) {
        if (PatchProxy.proxy(new Object[]{new Float(radius)}, this, changeQuickRedirect, false, 28354, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.cornerRadius = ScreenUtil.dp2px(radius);
    }

    @Override // com.syronix.player.secondary.VideoControllerBase
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28355, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.unionLogger.i(this.logTag, "新播放器release");
        // Pause is subject to the usual checkReady and isBanxueStart rules, so it may do nothing.
        pause();
        VideoConfig videoConfig = this.config;
        // Read before cleanResource, which nulls config; onReleaseEngineFinished later relies on
        // this captured value.
        if (videoConfig != null) {
            this.isNeedReleaseZms = videoConfig.zmsEnabled;
        }
        cleanResource();
        this.listeners.clear();
        // Nulled after cleanResource has removed its queued messages, so no capture timeout can
        // fire afterwards.
        this.mainHandler = null;
        this.playerView = null;
        this.secondPlayerView = null;
        // Has to run while zmsEngine is still set, because stopPreloadCache needs the engine to
        // release the cache.
        stopPreloadCache();
        // The holder is cleared before releaseEngine, so other users of ZmsEngineHolder stop
        // seeing an engine that is being released.
        ZmsEngineHolder.getInstance().setEngine(null);
        ZmsEngine zmsEngine = this.zmsEngine;
        if (zmsEngine != null) {
            // releaseEngine leads to onReleaseEngineFinished, which releases avSourceManager and
            // then the SDK when isNeedReleaseZms is set.
            zmsEngine.releaseEngine();
            this.zmsEngine = null;
        }
    }

    /**
     * Starts a new m3u8 preload for the given URLs, replacing any running one; it is a no-op
     * without an engine.
     */
    public void preloadVideoList(final List<String> urlList) {
        if (PatchProxy.proxy(new Object[]{urlList}, this, changeQuickRedirect, false, 28356, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.zmsEngine == null) {
            UnionPlayerUtil.unionLogger.i(this.logTag, "preloadVideoList zmsEngine is null");
            return;
        }
        stopPreloadCache();
        this.m3u8Cache = this.zmsEngine.createM3u8Cache();
        final String[] urls = (String[]) urlList.toArray(new String[0]);
        // Example: three URLs give a key like "cacheTask_3_" followed by the current epoch
        // milliseconds; the key is only used in logs.
        final String cacheKey = "cacheTask_" + urls.length + "_" + System.currentTimeMillis();
        UnionPlayerUtil.unionLogger.i(this.logTag, "preloadVideoList start cacheKey = " + cacheKey + ", urlList：" + urlList);
        // The completion callback only logs the key; success is not reported to listeners.
        IM3u8CacheCallback callback = success -> onPreloadComplete(cacheKey, success);
        // Always writes to the AI teaching directory, whatever isAiTeaching is, and passes the
        // fixed values 150 and 5L to start.
        this.m3u8Cache.start(PathConstants.AI_TEACHING_M3U8_DIR, 150, urls, 5L, callback);
    }

    private void onPreloadComplete(String cacheKey, boolean success) {
        if (PatchProxy.proxy(new Object[]{cacheKey, new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28366, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.unionLogger.i(this.logTag, "preloadVideoList complete cacheKey = " + cacheKey);
    }

    /**
     * Stops and releases the current preload cache through the engine; with no engine or no cache
     * it leaves everything as it is.
     */
    private void stopPreloadCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28357, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.zmsEngine != null && this.m3u8Cache != null) {
            UnionPlayerUtil.unionLogger.i(this.logTag, "preloadVideoList force stop");
            this.m3u8Cache.stop();
            this.zmsEngine.releaseM3u8Cache(this.m3u8Cache);
            this.m3u8Cache = null;
        }
    }

    /**
     * A plain flag setter. It is read when surfaces, options and render modes are built, so it
     * must be set before setVideoConfig and startPlay to affect them.
     */
    public void setAiTeaching(boolean isAITeaching) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAITeaching ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28358, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.unionLogger.i(this.logTag, "setFeatureParam isAITeaching = " + isAITeaching);
        this.isAiTeaching = isAITeaching;
    }

    /**
     * Clips the main surface to a rounded rectangle. It is skipped below API 21, where
     * setClipToOutline does not exist, and when no positive radius was set.
     */
    private void applyRoundClip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28359, new Class[0], Void.TYPE).isSupported || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || this.cornerRadius <= 0.0f) {
            return;
        }
        this.mainSurfaceView.setClipToOutline(true);
        this.mainSurfaceView.setOutlineProvider(new ViewOutlineProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.ViewOutlineProvider
            public void getOutline(View view, Outline outline) {
                if (PatchProxy.proxy(new Object[]{view, outline}, this, changeQuickRedirect, false, 28374, new Class[]{View.class, Outline.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The outline reads cornerRadius each time it is computed, using the view's
                // current size, so the rectangle tracks layout changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), VideoFirstController.this.cornerRadius);
            }
        });
    }

    /**
     * Chooses the AI teaching or the default m3u8 directory and makes sure it exists on every
     * call; it is used by all three option builders.
     */
    private String getM3u8Dir() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28360, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String m3u8Dir = PathConstants.DEFAULT_M3U8_DIR;
        if (this.isAiTeaching) {
            m3u8Dir = PathConstants.AI_TEACHING_M3U8_DIR;
        }
        createDirectory(m3u8Dir);
        return m3u8Dir;
    }

    /**
     * Adds the surface to the given player view; a null player view, such as an absent second
     * view, is skipped.
     */
    private void addSurfaceView(UnionPlayerView playerView, SurfaceView surfaceView) {
        if (PatchProxy.proxy(new Object[]{playerView, surfaceView}, this, changeQuickRedirect, false, 28361, new Class[]{UnionPlayerView.class, SurfaceView.class}, Void.TYPE).isSupported || playerView == null) {
            return;
        }
        // The surface fills the player view.
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayoutParams.gravity = Gravity.CENTER;
        playerView.addView(surfaceView, frameLayoutParams);
    }

    /**
     * Creates missing directories including parents. A failure is only logged and the File is
     * still returned, so callers proceed with a path that may not exist.
     */
    public static File createDirectory(String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 28362, new Class[]{String.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            UnionPlayerUtil.unionLogger.i("", "createPath 文件不存在，并且创建失败");
        }
        return dir;
    }

    /**
     * Maps the config's scale mode onto surfaceMode: SCALE_TO_CROPPING gives 1, and every other
     * mode, or a null config, gives 2.
     */
    private void applyScaleType() {
        VideoConfig videoConfig = this.config;
        if (videoConfig != null && videoConfig.scaleMode == ScaleMode.SCALE_TO_CROPPING) {
            this.surfaceMode.scaleType = 1;
        } else {
            this.surfaceMode.scaleType = 2;
        }
    }

    /**
     * Same mapping for the second render rectangle.
     */
    private void applySecondScaleType() {
        VideoConfig videoConfig = this.config;
        if (videoConfig != null && videoConfig.scaleMode == ScaleMode.SCALE_TO_CROPPING) {
            this.surfaceMode.scaleType_second = 1;
        } else {
            this.surfaceMode.scaleType_second = 2;
        }
    }

    @Override // com.dradenor.zms.callback.IArcLogCallback
    public void onArcLogCallback(String logContent) {
        if (PatchProxy.proxy(new Object[]{logContent}, this, changeQuickRedirect, false, 28363, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.streamLogger.i("rtc_arc_log", logContent);
    }

    /**
     * Guard used by most controls: false before setVideoConfig and after cleanResource or release,
     * where state is NONE or config is null.
     */
    private boolean checkReady() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28364, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.playState == PlayState.NONE || this.config == null) {
            UnionPlayerUtil.unionLogger.e("ZybVideoNewController", "inner check error, not init");
            return false;
        }
        return true;
    }

    /**
     * Resets the session without touching the engine or streams: it clears state, pending capture,
     * seek gate and queued messages, empties both player views and detaches the surface callbacks.
     */
    private void cleanResource() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28365, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.unionLogger.e("ZybVideoNewController", "cleanResource");
        // State goes to NONE first, so checkReady rejects controls from here on.
        this.playState = PlayState.NONE;
        if (this.config != null) {
            this.config = null;
        }
        this.captureCallback = null;
        this.isPlaybackReady = false;
        this.seekToTime = -1L;
        // Removes all queued messages, including a pending capture timeout; mainHandler is null
        // after release, hence the check.
        Handler handler = this.mainHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        UnionPlayerView playerView = this.playerView;
        if (playerView != null) {
            playerView.removeAllViews();
        }
        UnionPlayerView secondPlayerView = this.secondPlayerView;
        if (secondPlayerView != null) {
            secondPlayerView.removeAllViews();
        }
        // Callbacks are removed before the views are dropped, so a late surfaceDestroyed or
        // surfaceCreated no longer reaches bindPreview.
        SurfaceView secondSurfaceView = this.secondSurfaceView;
        if (secondSurfaceView != null) {
            if (secondSurfaceView.getHolder() != null && this.secondSurfaceCallback != null) {
                this.secondSurfaceView.getHolder().removeCallback(this.secondSurfaceCallback);
            }
            this.secondSurfaceView = null;
        }
        SurfaceView mainSurfaceView = this.mainSurfaceView;
        if (mainSurfaceView != null) {
            if (mainSurfaceView.getHolder() != null && this.firstSurfaceCallback != null) {
                this.mainSurfaceView.getHolder().removeCallback(this.firstSurfaceCallback);
            }
            this.mainSurfaceView = null;
        }
    }

    @Override // com.syronix.player.secondary.VideoControllerBase
    public void onReset() {
    }

    /**
     * Session states read through playState; checkReady only distinguishes NONE from every other
     * value.
     */
    public enum PlayState {
        NONE,
        INIT,
        RUNNING,
        STOP;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Engine event sink passed to every ZmsEngine this class creates. Most handlers post their
     * work to uiHandler, so listener calls happen on the main thread.
     */
    ZmsRunningEvent engineEvent = new ZmsRunningEvent() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.dradenor.zms.callback.ZmsRunningEvent
        public void onInputStreamFirstFrame(ZmsEngine zmsEngine, ZmsEngineInputStream inputStream) {
            if (PatchProxy.proxy(new Object[]{zmsEngine, inputStream}, this, changeQuickRedirect, false, 28375, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onInputStreamFirstFrame(zmsEngine, inputStream);
            UnionPlayerUtil.unionLogger.e(VideoFirstController.this.logTag, "onInputStreamFirstFrame");
            VideoFirstController.this.uiHandler.post(() -> startPreviewFromStream());
        }

        // Marks playback ready and builds a preview from startPlay's surfaceMode once data flows,
        // filling in whichever surfaces exist now. It stops early if the engine has been released
        // in the meantime.
        private void startPreviewFromStream() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28412, new Class[0], Void.TYPE).isSupported || VideoFirstController.this.zmsEngine == null) {
                return;
            }
            // Opens the update gate as soon as the first frame arrives, before any preview exists.
            VideoFirstController.this.isPlaybackReady = true;
            if (VideoFirstController.this.mainSurfaceView != null) {
                VideoFirstController.this.surfaceMode.surface = VideoFirstController.this.mainSurfaceView.getHolder().getSurface();
            }
            if (VideoFirstController.this.secondSurfaceView != null) {
                VideoFirstController.this.surfaceMode.surface_second = VideoFirstController.this.secondSurfaceView.getHolder().getSurface();
            }
            // Set even if the main surface has not reported creation, so a later bindPreview
            // treats it as ready.
            VideoFirstController.this.isFirstReady = true;
            if (VideoFirstController.this.zmsEngine == null) {
                return;
            }
            VideoFirstController.this.streamVideoRender = VideoFirstController.this.zmsEngine.createStreamAVWithRenders(VideoFirstController.this.surfaceMode);
            VideoFirstController.this.streamAVSource = VideoFirstController.this.zmsEngine.createStreamAVSource(VideoFirstController.this.pullStream);
            VideoFirstController.this.releaseCurrentPreview();
            // Async creation defers preview start and the first-frame notice to onPreviewReady.
            if (VideoFirstController.this.useAsync) {
                UnionPlayerUtil.unionLogger.e(VideoFirstController.this.logTag, "createPreview Async");
                VideoFirstController.this.zmsEngine.createPreviewAsync(VideoFirstController.this.streamAVSource, VideoFirstController.this.streamVideoRender, false, zmsEnginePreview -> VideoFirstController.this.uiHandler.post(() -> onPreviewReady(zmsEnginePreview)));
                return;
            }
            // Sync path: the preview is started and listeners are told about the first frame in
            // the same main-thread step.
            VideoFirstController.this.preview = VideoFirstController.this.zmsEngine.createPreview(VideoFirstController.this.streamAVSource, VideoFirstController.this.streamVideoRender, false);
            if (VideoFirstController.this.preview != null) {
                VideoFirstController.this.preview.start();
            }
            Iterator it = VideoFirstController.this.listeners.iterator();
            while (it.hasNext()) {
                PlayerListener listener = (PlayerListener) it.next();
                listener.onFirstVideoOrAudio();
            }
        }

        // Posted to the main thread from the engine's callback: any existing preview is released,
        // the new one is set and started, and the listener notice is posted.
        private void onPreviewReady(ZmsEnginePreview zmsEnginePreview) {
            if (PatchProxy.proxy(new Object[]{zmsEnginePreview}, this, changeQuickRedirect, false, 28413, new Class[]{ZmsEnginePreview.class}, Void.TYPE).isSupported) {
                return;
            }
            VideoFirstController.this.releaseCurrentPreview();
            VideoFirstController.this.preview = zmsEnginePreview;
            if (VideoFirstController.this.preview != null) {
                VideoFirstController.this.preview.start();
            }
            VideoFirstController.this.uiHandler.post(() -> notifyFirstVideo());
        }

        private void notifyFirstVideo() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28414, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Iterator it = VideoFirstController.this.listeners.iterator();
            while (it.hasNext()) {
                PlayerListener listener = (PlayerListener) it.next();
                listener.onFirstVideoOrAudio();
            }
        }

        @Override // com.dradenor.zms.callback.ZmsRunningEvent
        public void onInputStreamFailed(ZmsEngine zmsEngine, ZmsEngineInputStream inputStream, int result, String errorMsg) {
            if (PatchProxy.proxy(new Object[]{zmsEngine, inputStream, new Integer(result), errorMsg}, this, changeQuickRedirect, false, 28376, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onInputStreamFailed(zmsEngine, inputStream, result, errorMsg);
            VideoFirstController.this.uiHandler.post(() -> notifyInputStreamFailed());
        }

        private void notifyInputStreamFailed() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28411, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            UnionPlayerUtil.unionLogger.e(VideoFirstController.this.logTag, "on video play InputStreamFailed");
            Iterator it = VideoFirstController.this.listeners.iterator();
            while (it.hasNext()) {
                PlayerListener listener = (PlayerListener) it.next();
                listener.onVideoInputStreamFailed();
            }
        }

        @Override // com.dradenor.zms.callback.ZmsRunningEvent
        public void onPreviewFirstFrame(ZmsEngine zmsEngine, ZmsEnginePreview zmsEnginePreview) {
            if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEnginePreview}, this, changeQuickRedirect, false, 28377, new Class[]{ZmsEngine.class, ZmsEnginePreview.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPreviewFirstFrame(zmsEngine, zmsEnginePreview);
            if (!VideoFirstController.this.isBanxueStart) {
                VideoFirstController.this.isBanxueStart = true;
                if (VideoFirstController.this.pullStream != null) {
                    VideoFirstController.this.pullStream.pause();
                }
            }
        }

        @Override // com.dradenor.zms.callback.ZmsRunningEvent
        public void onZmsEngineSuccess(ZmsEngine zmsEngine) {
            if (PatchProxy.proxy(new Object[]{zmsEngine}, this, changeQuickRedirect, false, 28378, new Class[]{ZmsEngine.class}, Void.TYPE).isSupported) {
                return;
            }
            VideoFirstController.this.uiHandler.post(() -> notifyEngineSuccess());
        }

        // Marks the engine ready and replays a startPlay that was deferred, closing the wait
        // started there.
        private void notifyEngineSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28410, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            UnionPlayerUtil.unionLogger.e(VideoFirstController.this.logTag, " mHasReturnedPlay= " + VideoFirstController.this.mHasReturnedPlay);
            VideoFirstController.this.mIsZmsEngineSuccess = true;
            if (VideoFirstController.this.mHasReturnedPlay) {
                VideoFirstController.this.startPlay();
            }
        }

        @Override // com.dradenor.zms.callback.ZmsRunningEvent
        public void onZmsEngineFailed(ZmsEngine zmsEngine, int errorCode, String msg) {
            if (PatchProxy.proxy(new Object[]{zmsEngine, new Integer(errorCode), msg}, this, changeQuickRedirect, false, 28379, new Class[]{ZmsEngine.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            UnionPlayerUtil.unionLogger.e(VideoFirstController.this.logTag, "onZmsEngineFailed");
            VideoFirstController.this.uiHandler.post(() -> notifyEngineError(errorCode, msg));
        }

        private void notifyEngineError(int errorCode, String msg) {
            if (PatchProxy.proxy(new Object[]{new Integer(errorCode), msg}, this, changeQuickRedirect, false, 28409, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            Iterator it = VideoFirstController.this.listeners.iterator();
            while (it.hasNext()) {
                PlayerListener listener = (PlayerListener) it.next();
                listener.onError(errorCode, msg);
            }
        }

        @Override // com.dradenor.zms.callback.ZmsRunningEvent
        public void onReleaseEngineFinished(ZmsEngine engine) {
            if (PatchProxy.proxy(new Object[]{engine}, this, changeQuickRedirect, false, 28380, new Class[]{ZmsEngine.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onReleaseEngineFinished(engine);
            UnionPlayerUtil.unionLogger.e(VideoFirstController.this.logTag, "onReleaseEngineFinished mIsNeedReleaseZms= " + VideoFirstController.this.isNeedReleaseZms);
            try {
                if (VideoFirstController.this.isNeedReleaseZms && VideoFirstController.this.uiHandler != null) {
                    VideoFirstController.this.uiHandler.post(() -> releasePreviewAfterEngine());
                }
            } catch (Exception e) {
            }
        }

        // Releases the AV source manager, then releases the SDK from its callback whether that
        // release succeeded or failed.
        private void releasePreviewAfterEngine() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28408, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (VideoFirstController.this.isNeedReleaseZms && VideoFirstController.this.avSourceManager != null) {
                VideoFirstController.this.avSourceManager.release(new InvokeResult() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.dradenor.zms.callback.InvokeResult
                    public void onResult(int iRet, String message) {
                        if (PatchProxy.proxy(new Object[]{new Integer(iRet), message}, this, changeQuickRedirect, false, 28415, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (iRet == 0) {
                            UnionPlayerUtil.unionLogger.i(VideoFirstController.this.logTag, "析构成功");
                        } else {
                            UnionPlayerUtil.unionLogger.i(VideoFirstController.this.logTag, "析构失败");
                        }
                        VideoFirstController.this.releaseZmsSdk();
                    }
                });
            }
        }

        @Override // com.dradenor.zms.callback.ZmsRunningEvent
        public void onAccMobileRxTip(ZmsEngine engine, long timeStampMS) {
            if (PatchProxy.proxy(new Object[]{engine, new Long(timeStampMS)}, this, changeQuickRedirect, false, 28381, new Class[]{ZmsEngine.class, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onAccMobileRxTip(engine, timeStampMS);
            UnionPlayerUtil.streamLogger.e("onAccMobileRxTip", "使用流量 tipbytes");
            VideoFirstController.this.uiHandler.post(() -> notifyAccMobileRxTip(timeStampMS));
        }

        private void notifyAccMobileRxTip(long timeStampMS) {
            if (PatchProxy.proxy(new Object[]{new Long(timeStampMS)}, this, changeQuickRedirect, false, 28407, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            Iterator it = VideoFirstController.this.listeners.iterator();
            while (it.hasNext()) {
                PlayerListener listener = (PlayerListener) it.next();
                if (listener != null) {
                    listener.onAccMobileRxTip(timeStampMS);
                }
            }
        }

        @Override // com.dradenor.zms.callback.ZmsRunningEvent
        public void onInputStreamConnected(ZmsEngine zmsEngine, ZmsEngineInputStream inputStream) {
            if (PatchProxy.proxy(new Object[]{zmsEngine, inputStream}, this, changeQuickRedirect, false, 28382, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onInputStreamConnected(zmsEngine, inputStream);
            UnionPlayerUtil.unionLogger.e(VideoFirstController.this.logTag, "onInputStreamConnected");
        }

        @Override // com.dradenor.zms.callback.ZmsRunningEvent
        public void onInputStreamConnFailed(ZmsEngine zmsEngine, ZmsEngineInputStream inputStream) {
            if (PatchProxy.proxy(new Object[]{zmsEngine, inputStream}, this, changeQuickRedirect, false, 28383, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onInputStreamConnFailed(zmsEngine, inputStream);
            UnionPlayerUtil.unionLogger.e(VideoFirstController.this.logTag, "onInputStreamConnFailed");
            VideoFirstController.this.uiHandler.post(() -> notifyConnectionFailed());
        }

        private void notifyConnectionFailed() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28406, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Iterator it = VideoFirstController.this.listeners.iterator();
            while (it.hasNext()) {
                PlayerListener listener = (PlayerListener) it.next();
                listener.onError(-1, "onInputStreamConnFailed");
            }
        }

        @Override // com.dradenor.zms.callback.ZmsRunningEvent
        public void onInputStreamBuffering(ZmsEngine zmsEngine, ZmsEngineInputStream inputStream, boolean start) {
            if (PatchProxy.proxy(new Object[]{zmsEngine, inputStream, new Byte(start ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28384, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onInputStreamBuffering(zmsEngine, inputStream, start);
            UnionPlayerUtil.unionLogger.e(VideoFirstController.this.logTag, "onInputStreamBuffering end= " + start);
            VideoFirstController.this.uiHandler.post(() -> notifyBuffering(start));
        }

        // true opens the update gate and calls onBufferEnd; false closes the gate and calls
        // onBufferStart.
        private void notifyBuffering(boolean start) {
            if (PatchProxy.proxy(new Object[]{new Byte(start ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28405, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (start) {
                VideoFirstController.this.isPlaybackReady = true;
                Iterator it = VideoFirstController.this.listeners.iterator();
                while (it.hasNext()) {
                    PlayerListener listener = (PlayerListener) it.next();
                    listener.onBufferEnd();
                }
                return;
            }
            VideoFirstController.this.isPlaybackReady = false;
            Iterator it = VideoFirstController.this.listeners.iterator();
            while (it.hasNext()) {
                PlayerListener listener = (PlayerListener) it.next();
                listener.onBufferStart();
            }
        }

        @Override // com.dradenor.zms.callback.ZmsRunningEvent
        public void onCompleted(ZmsEngine zmsEngine, ZmsEngineInputStream inputStream) {
            if (PatchProxy.proxy(new Object[]{zmsEngine, inputStream}, this, changeQuickRedirect, false, 28385, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCompleted(zmsEngine, inputStream);
            UnionPlayerUtil.unionLogger.e(VideoFirstController.this.logTag, "onCompleted");
            VideoFirstController.this.uiHandler.post(() -> notifyCompleted());
        }

        private void notifyCompleted() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28404, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            VideoFirstController.this.isPlaybackReady = false;
            Iterator it = VideoFirstController.this.listeners.iterator();
            while (it.hasNext()) {
                PlayerListener listener = (PlayerListener) it.next();
                listener.onCompleted();
            }
        }

        @Override // com.dradenor.zms.callback.ZmsRunningEvent
        public void onSeekCompleted(ZmsEngine zmsEngine, ZmsEngineInputStream inputStream) {
            if (PatchProxy.proxy(new Object[]{zmsEngine, inputStream}, this, changeQuickRedirect, false, 28386, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onSeekCompleted(zmsEngine, inputStream);
            UnionPlayerUtil.unionLogger.e(VideoFirstController.this.logTag, "onSeekCompleted");
            VideoFirstController.this.uiHandler.post(() -> notifySeekCompleted());
        }

        private void notifySeekCompleted() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28403, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            VideoFirstController.this.isPlaybackReady = true;
            Iterator it = VideoFirstController.this.listeners.iterator();
            while (it.hasNext()) {
                PlayerListener listener = (PlayerListener) it.next();
                listener.onSeekCompleted();
            }
        }

        @Override // com.dradenor.zms.callback.ZmsRunningEvent
        public void onCurrentPositionCallBack(ZmsEngine zmsEngine, ZmsEngineInputStream inputStream, long time, long timeStampMS) {
            if (PatchProxy.proxy(new Object[]{zmsEngine, inputStream, new Long(time), new Long(timeStampMS)}, this, changeQuickRedirect, false, 28387, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onCurrentPositionCallBack(zmsEngine, inputStream, time, timeStampMS);
            VideoFirstController.this.uiHandler.post(() -> notifyCurrentPosition(time));
        }

        private void notifyCurrentPosition(long time) {
            if (PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 28402, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            VideoFirstController.this.checkTimeUpdate(time);
        }

        @Override // com.dradenor.zms.callback.ZmsRunningEvent
        public void onCacheBufferSizeCallBack(ZmsEngine zmsEngine, ZmsEngineInputStream inputStream, long time, long timeStampMS) {
            if (PatchProxy.proxy(new Object[]{zmsEngine, inputStream, new Long(time), new Long(timeStampMS)}, this, changeQuickRedirect, false, 28388, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onCacheBufferSizeCallBack(zmsEngine, inputStream, time, timeStampMS);
            VideoFirstController.this.uiHandler.post(() -> notifyCacheBuffer(time));
        }

        private void notifyCacheBuffer(long time) {
            if (PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 28401, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            VideoFirstController.this.checkCacheTimeUpdate(time);
        }

        @Override // com.dradenor.zms.callback.ZmsRunningEvent
        public void onFoundAiPostionCallBack(ZmsEngine zmsEngine, ZmsEngineInputStream inputStream, long positionId) {
            if (PatchProxy.proxy(new Object[]{zmsEngine, inputStream, new Long(positionId)}, this, changeQuickRedirect, false, 28389, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onFoundAiPostionCallBack(zmsEngine, inputStream, positionId);
            VideoFirstController.this.uiHandler.post(() -> notifyAiFound(positionId));
        }

        private void notifyAiFound(long positionId) {
            if (PatchProxy.proxy(new Object[]{new Long(positionId)}, this, changeQuickRedirect, false, 28400, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            Iterator it = VideoFirstController.this.listeners.iterator();
            while (it.hasNext()) {
                PlayerListener listener = (PlayerListener) it.next();
                listener.onAiInteractFind(positionId);
            }
        }

        @Override // com.dradenor.zms.callback.ZmsRunningEvent
        public void onInputStreamVideoSizeChanged(ZmsEngine zmsEngine, ZmsEngineInputStream inputStream, int type, int width) {
            if (PatchProxy.proxy(new Object[]{zmsEngine, inputStream, new Integer(type), new Integer(width)}, this, changeQuickRedirect, false, 28390, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onInputStreamVideoSizeChanged(zmsEngine, inputStream, type, width);
            UnionPlayerUtil.unionLogger.e(VideoFirstController.this.logTag, "切换成功");
            VideoFirstController.this.uiHandler.post(() -> notifyVideoSizeChanged());
        }

        private void notifyVideoSizeChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28399, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Iterator it = VideoFirstController.this.listeners.iterator();
            while (it.hasNext()) {
                PlayerListener listener = (PlayerListener) it.next();
                listener.onInputStreamEndSwitchDefinition();
            }
        }

        @Override // com.dradenor.zms.callback.ZmsRunningEvent
        public void onInputStreamNeedSwitchDefinition(ZmsEngine engine, ZmsEngineInputStream inputStream) {
            if (PatchProxy.proxy(new Object[]{engine, inputStream}, this, changeQuickRedirect, false, 28391, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onInputStreamNeedSwitchDefinition(engine, inputStream);
            UnionPlayerUtil.unionLogger.e(VideoFirstController.this.logTag, "检测到卡顿，需要切换清晰度");
            VideoFirstController.this.uiHandler.post(() -> notifySwitchNeeded());
        }

        private void notifySwitchNeeded() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28398, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Iterator it = VideoFirstController.this.listeners.iterator();
            while (it.hasNext()) {
                PlayerListener listener = (PlayerListener) it.next();
                listener.onInputStreamNeedSwitchDefinition();
            }
        }

        @Override // com.dradenor.zms.callback.ZmsRunningEvent
        public void onInputStreamSwitchDefinitionFailed(ZmsEngine engine, ZmsEngineInputStream inputStream, ZmsEngineStreamDefinition definition) {
            if (PatchProxy.proxy(new Object[]{engine, inputStream, definition}, this, changeQuickRedirect, false, 28392, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, ZmsEngineStreamDefinition.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onInputStreamSwitchDefinitionFailed(engine, inputStream, definition);
            UnionPlayerUtil.unionLogger.e(VideoFirstController.this.logTag, "清晰度切换失败");
            VideoFirstController.this.uiHandler.post(() -> notifySwitchFailed(definition));
        }

        private void notifySwitchFailed(ZmsEngineStreamDefinition definition) {
            if (PatchProxy.proxy(new Object[]{definition}, this, changeQuickRedirect, false, 28397, new Class[]{ZmsEngineStreamDefinition.class}, Void.TYPE).isSupported) {
                return;
            }
            Iterator it = VideoFirstController.this.listeners.iterator();
            while (it.hasNext()) {
                PlayerListener listener = (PlayerListener) it.next();
                listener.onInputStreamSwitchDefinitionFail(definition);
            }
        }

        @Override // com.dradenor.zms.callback.ZmsRunningEvent
        public void onInputStreamPackReceivePerBytes(ZmsEngine engine, ZmsEngineInputStream inputStream, int packetBufferSize, boolean isBuffering) {
            if (PatchProxy.proxy(new Object[]{engine, inputStream, new Integer(packetBufferSize), new Byte(isBuffering ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28393, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onInputStreamPackReceivePerBytes(engine, inputStream, packetBufferSize, isBuffering);
            VideoFirstController.this.uiHandler.post(() -> notifyPackReceived(packetBufferSize, isBuffering));
        }

        private void notifyPackReceived(int packetBufferSize, boolean isBuffering) {
            if (PatchProxy.proxy(new Object[]{new Integer(packetBufferSize), new Byte(isBuffering ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28396, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            Iterator it = VideoFirstController.this.listeners.iterator();
            while (it.hasNext()) {
                PlayerListener listener = (PlayerListener) it.next();
                listener.onInputStreamPackReceivePerBytes(packetBufferSize, isBuffering);
            }
        }

        @Override // com.dradenor.zms.callback.ZmsRunningEvent
        public void onPreSeek(ZmsEngine engine, ZmsEngineInputStream inputStream, long position) {
            if (PatchProxy.proxy(new Object[]{engine, inputStream, new Long(position)}, this, changeQuickRedirect, false, 28394, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onPreSeek(engine, inputStream, position);
            VideoFirstController.this.uiHandler.post(() -> notifyPreSeek(position));
        }

        private void notifyPreSeek(long position) {
            if (PatchProxy.proxy(new Object[]{new Long(position)}, this, changeQuickRedirect, false, 28395, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Only when startPlay saw a positive liveStartTime: the engine's seek target closes
            // the gate like seekTo does, but without the unit conversion or a SEEK notice.
            if (VideoFirstController.this.liveStartTime > 0) {
                VideoFirstController.this.isPlaybackReady = false;
                VideoFirstController.this.seekToTime = position;
                UnionPlayerUtil.unionLogger.e(VideoFirstController.this.logTag, "book preSeek position= " + position);
            }
        }
    };
}
