/*
 * Plays a pulled media stream through the streaming engine into a main SurfaceView and an optional
 * second one, and reports engine events to registered PlayerListener objects on the main thread.
 * init must run first: it adds the surface views to their host views, fills the engine config and
 * creates the engine, which signals readiness later through runningEvent. startPlay waits for that
 * signal, recording a pending play if it has not come yet, then registers surface callbacks and
 * starts a pull stream. The stream's first frame, or a surface being created, builds the render
 * and the preview that draw into the surfaces. Seek, pause, resume, speed, mute and position calls
 * act on that pull stream and have no effect before init; values passed to or returned from them
 * are scaled by 1000 unless the config's useMilliseconds is set.
 */
package com.syronix.player.secondary;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.homework.base.AppContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.player.UnionPlayerUtil;
import com.syronix.player.model.OperationCallback;
import com.syronix.player.model.PlayerAction;
import com.syronix.player.model.ScaleMode;
import com.syronix.player.render.UnionPlayerView;
import com.syronix.player.secondary.config.VideoConfig;
import com.dradenor.zms.ZmsSdk;
import com.dradenor.zms.avsource.ZmsAVSourceManager;
import com.dradenor.zms.callback.IArcLogCallback;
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
import com.dradenor.zms.utils.ZmsUtils;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ZMS引擎拉流播放，支持第二画面
 */
public class VideoSecondController extends VideoControllerBase implements IArcLogCallback {

    /**
     * Patch hook checked at the top of most methods: when it is non-null and PatchProxy reports
     * the call as supported, the method returns at once, or returns the proxy's result, without
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String logTag = "ZybVideoSecondController";
    /**
     * Replaced on each init and released in release. Engine events for it arrive through
     * runningEvent.
     */
    private ZmsEngine engine = null;
    private VideoConfig videoConfig;//核心配置
    private UnionPlayerView mainPlayerView;//播放器mainPlayer
    private UnionPlayerView secondPlayerView;//播放器secondPlayer
    private final String engineAppId;//引擎配置
    private final String engineAppKey;//引擎配置
    /**
     * Main-looper handler that every engine callback posts through, so listener calls and field
     * updates happen on the main thread. release drops whatever is still queued on it.
     */
    private final Handler mainHandler;
    /**
     * Copy-on-write, so the dispatch loops can iterate while a listener is being added.
     * addListener does not check for duplicates, so a listener added twice is called twice.
     * release clears the list.
     */
    private final CopyOnWriteArrayList<PlayerListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Gates onTimeUpdate in checkTimeUpdate. It becomes true on the first frame, on buffering end
     * and on seek completion, and false on seekTo, buffering start, completion and cleanResource.
     */
    private boolean isFirstFrameReady = false;//第一帧
    /**
     * NONE until init, INIT after it and RUNNING once a pull stream is started. cleanResource puts
     * it back to NONE, and isInitialized treats NONE as not ready.
     */
    private PlayState state = PlayState.NONE;//播放器状态
    /**
     * Set and cleared by the surface callbacks. rebindRender attaches only the surfaces whose flag
     * is true.
     */
    private boolean isMainSurfaceCreated = false;//是否创建主视图
    private boolean isSecondSurfaceCreated = false;// 是否创建第二视图
    /**
     * Comes from the constructor and is copied into every PullStreamOptions built by playStream
     * and startPlay.
     */
    private boolean cacheEnable = true;
    /**
     * Taken from the config in init. startPlay passes it to the stream; playStream uses only the
     * URL list it is given.
     */
    private String cdnUrl; // 自己配置cdn地址
    private String userIdText = "";
    /**
     * pause() also pauses the stream only while this is true. When it is false,
     * onPreviewFirstFrame pauses the stream once and sets it back to true.
     */
    private boolean pauseAfterPreview = true; //为false时预览首帧后暂停
    /**
     * One-shot flag: pause() clears it and defers that single stream pause by 500 ms.
     */
    private boolean delayPause = false;

    private SurfaceView mainSurfaceView; // 主画面
    private SurfaceView secondSurfaceView; // 第二画面


    /**
     * Rebuilt on each first frame and each rebindRender, then handed to the preview.
     */
    private StreamVideoRender videoRender;//渲染
    private StreamAVSource avSource;
    /**
     * Built on the stream's first frame or in rebindRender. stopStreams, release and the release
     * path in init stop and release it before the stream it reads.
     */
    private ZmsEnginePreview preview;//预览
    /**
     * Created by startPlay, or by playStream when none exists. startPlay always replaces it, while
     * playStream updates an existing one in place.
     */
    private ZmsEngineInputStream inputStream;
    /**
     * Filled by startPlay with the layout and scale types. The first-frame handler adds the
     * current surfaces, and rebindRender's new-preview branch reads it as well.
     */
    private SurfaceMode surfaceMode;

    /**
     * Kept so that a repeated startPlay and cleanResource can detach the exact instance they
     * registered.
     */
    SurfaceHolder.Callback surfaceCallback;
    SurfaceHolder.Callback secondSurfaceCallback;

    /**
     * The capture listener that is still waiting. It is cleared by a result, by the timeout or by
     * cleanResource. The result handler compares it by identity, so only the latest capture gets
     * reported.
     */
    private OperationCallback captureCallback;//截图的回调方法
    /**
     * Created in init only when enableAvSource is set. release frees it only under that same
     * condition.
     */
    private ZmsAVSourceManager avSourceManager;
    /**
     * capturePicture posts message code 101 here 2000 ms after asking the engine for a picture. If
     * the listener is still pending at that point, it is failed with a timeout.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper()) { //超时设置
        @Override
        public void handleMessage(Message msg) {
            if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 28456, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // Only the capture timeout uses this code. The callback is cleared so that a late
            // engine result finds captureCallback null in its handler and is dropped.
            if (msg.what == 101) {
                if (captureCallback != null) {
                    captureCallback.onFailed(OperationCallback.ErrorType.ERROR_TIME_OUT, "截图失败，超时");
                    captureCallback = null;
                }
                timeoutHandler.removeMessages(101);
            }
        }
    };

    /**
     * Only stores the host view and the cache flag. No engine, surface or config exists until init
     * runs, and the second host view starts as null.
     */
    public VideoSecondController(UnionPlayerView playerView,
                                 boolean cacheEnable) {
        engineAppId = "";
        engineAppKey = "";
        mainHandler = new Handler(Looper.getMainLooper());
        mainPlayerView = playerView;
        secondPlayerView = null;
        this.cacheEnable = cacheEnable;
    }


    /**
     * Prepares the controller for a new play: it initialises the SDK when av sources are enabled,
     * cleans up a previous run, adds the surfaces, and creates a fresh engine whose readiness
     * arrives later through onZmsEngineSuccess.
     */
    @Override
    public void init(VideoConfig config) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 28429, new Class[]{VideoConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // The SDK and the arc-log callback are set up only when av sources are enabled. A return
        // of -1 is logged as an SDK that was already initialised, and the callback registration is
        // skipped in that case.
        if (config.enableAvSource) {
            int ret = ZmsSdk.initSdk(AppContextHolder.getApplication());
            if (ret == -1) {
                UnionPlayerUtil.unionLogger.e(logTag, "SDK already init, ignore!");
            } else {
                boolean isNeedArcLog = config.enableArcLog; //添加arclog开关
                UnionPlayerUtil.streamLogger.i("init", "流媒体使用arclog开关:" + isNeedArcLog);
                // From here on, SDK log lines reach onArcLogCallback and are forwarded to the
                // stream logger.
                ZmsSdk.setArcLogCallback(this, true);
            }
        }
        UnionPlayerUtil.unionLogger.e(logTag, "setVideoConfig 初始化");
        // When init is called again after a stream was started (state RUNNING), cleanResource
        // first removes the old views, callbacks and config. The state is set afterwards because
        // cleanResource sets it to NONE.
        if (state != PlayState.INIT && state != PlayState.NONE) {
            cleanResource();
        }
        state = PlayState.INIT;
        videoConfig = config;

        //主画面
        mainSurfaceView = new SurfaceView(mainPlayerView.getContext());
        // Places this surface above any ordinary SurfaceView in the same window while keeping it
        // behind the window's own content.
        mainSurfaceView.setZOrderMediaOverlay(true);
        addSurfaceView(mainPlayerView, mainSurfaceView);
        //第二画面
        if (config.hasSecondView()) {
            secondSurfaceView = new SurfaceView(mainSurfaceView.getContext());
            addSurfaceView(secondPlayerView, secondSurfaceView);
        }

        //引擎配置
        ZmsEngineConfig engineConfig = new ZmsEngineConfig();
        engineConfig.userId = config.userId;
        // The text form of the user id is kept only for the surface event log lines. Concatenating
        // with "" turns the number into a string, and the room id is converted the same way.
        userIdText = "" + videoConfig.userId;
        engineConfig.roomId = "" + config.roomId;
        engineConfig.logPath = UnionPlayerUtil.getLogFilePath("trtc");
        engineConfig.xunjian = UnionPlayerUtil.isDebug;
        engineConfig.usePuclishNewAdd = config.usePublishNewAdd;

        cdnUrl = config.cdnUrl;

        // Cleared before the new engine exists, so a startPlay made in the meantime is deferred
        // until onZmsEngineSuccess.
        isEngineReady = false;
        // Only one engine is kept. The previous one, after its preview and pull stream, is released
        // before its replacement is created with this controller's runningEvent.
        if (engine != null) {
            stopStreams();
            engine.releaseEngine();
            engine = null;
        }
        // Passing runningEvent routes every engine, stream and preview event of this engine to the
        // handlers below.
        engine = new ZmsEngine(runningEvent);
        engine.initEngine(engineAppId, engineAppKey, engineConfig);

        if (config.enableAvSource) {
            avSourceManager = new ZmsAVSourceManager();
            // The init result is only logged; no listener hears about an av-source failure.
            avSourceManager.init(new InvokeResult() {
                @Override
                public void onResult(int retCode, String message) {
                    if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{retCode, message}, this, changeQuickRedirect, false, 28478, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (retCode == 0) {
                        UnionPlayerUtil.unionLogger.e(logTag, "初始化成功");
                    } else {
                        UnionPlayerUtil.unionLogger.e(logTag, "初始化失败");
                    }
                }
            }, null);
        }
    }

    @Override
    public void addListener(PlayerListener listener) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 28430, new Class[]{PlayerListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Listeners registered before release all receive events; release empties the list.
        listeners.add(listener);
    }

    @Override
    public void playStream(String[] cdnUrlList, int startPos) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{cdnUrlList, startPos}, this, changeQuickRedirect, false, 28431, new Class[]{String[].class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        PullStreamOptions options = new PullStreamOptions();
        options.protocol = "player";
        options.cdnUrlList = cdnUrlList;
        options.aiPositionVector = videoConfig.aiPositionVector;
        // Ensures the cache directory exists before its path is handed to the stream. A failure to
        // create it is only logged.
        createDirectory(CacheDirs.m3u8DirPath);
        options.m3u8DirPath = CacheDirs.m3u8DirPath;
        options.cacheEnable = cacheEnable;
        options.startPos = startPos;
        // Listeners hear PLAY before the stream is created or updated.
        for (PlayerListener listener : listeners) {
            listener.onPreOperate(PlayerAction.PLAY);
        }
        // An existing stream keeps its identity and only gets new options, so the preview built on
        // it stays valid.
        if (inputStream == null) {
            inputStream = engine.createPullStream("player_stream", options);
        } else {
            inputStream.updateOptions(options);
        }
        if (inputStream != null) {
            inputStream.start();
        }
        // Set to RUNNING even when createPullStream returned null.
        state = PlayState.RUNNING;
    }

    /**
     * Handshake between startPlay and onZmsEngineSuccess. A startPlay made before the engine is
     * ready sets hasPendingPlay, and the success handler replays startPlay once it sets
     * isEngineReady.
     */
    private boolean isEngineReady = false;
    private boolean hasPendingPlay = false;

    /**
     * Starts playback from the config's URLs and start position: it sets up the layout,
     * re-registers the surface callbacks, and replaces any previous preview and stream with a new
     * started pull stream.
     */
    @Override
    public void startPlay() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28432, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.unionLogger.e(logTag, "startPlay mIsZmsEngineSuccess  " + isEngineReady);
        // Deferred: the success handler calls this method again on the main thread.
        if (!isEngineReady) {
            hasPendingPlay = true;
            UnionPlayerUtil.unionLogger.e(logTag, "等待初始化完成");
            return;
        }
        // Cleared before the init check, so a deferred call that fails that check is not replayed
        // a second time.
        hasPendingPlay = false;
        if (!isInitialized()) {
            return;
        }
        PullStreamOptions options = new PullStreamOptions();
        options.protocol = "player";
        options.cdnUrl = cdnUrl;
        options.cdnUrlList = videoConfig.cdnUrlList;
        options.aiPositionVector = videoConfig.aiPositionVector;
        createDirectory(CacheDirs.m3u8DirPath);
        options.m3u8DirPath = CacheDirs.m3u8DirPath;
        options.cacheEnable = cacheEnable;
        options.startPos = videoConfig.startPos;

        // A fresh SurfaceMode for each play. The main layout is always set, and the second layout
        // only when the config has a second view. The surfaces themselves are filled in later by
        // the first-frame handler.
        surfaceMode = new SurfaceMode();
        surfaceMode.x = videoConfig.getMainLayout().x;
        surfaceMode.y = videoConfig.getMainLayout().y;
        surfaceMode.with = videoConfig.getMainLayout().width;
        surfaceMode.hight = videoConfig.getMainLayout().height;

        if (videoConfig.hasSecondView()) {
            surfaceMode.x_second = videoConfig.getSecondLayout().x;
            surfaceMode.y_second = videoConfig.getSecondLayout().y;
            surfaceMode.with_second = videoConfig.getSecondLayout().width;
            surfaceMode.hight_second = videoConfig.getSecondLayout().height;
            setMainScaleType();
            setSecondScaleType();
        } else {
            setMainScaleType();
        }

        // A repeated startPlay first detaches the previous callbacks, so surface events reach only
        // the new ones.
        if (surfaceCallback != null) {
            mainSurfaceView.getHolder().removeCallback(surfaceCallback);
        }
        if (secondSurfaceView != null && secondSurfaceCallback != null) {
            secondSurfaceView.getHolder().removeCallback(secondSurfaceCallback);
        }
        // Main surface callback. Creation marks the surface usable and rebinds the render, a size
        // change resizes the preview's render, and destruction tears down the render. The main
        // surface passes true to setRenderSize and false to renderDestory; the second surface
        // passes the opposite values.
        surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 28479, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
                    return;
                }
                isMainSurfaceCreated = true;
                UnionPlayerUtil.unionLogger.e(logTag, "surfaceCreated  playerPreview != null " + (preview != null));
                logSurfaceEvent("surfaceCreated", userIdText, surfaceHolder);
                rebindRender();
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{surfaceHolder, new Integer(i), new Integer(i1), new Integer(i2)}, this, changeQuickRedirect, false, 28480, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                UnionPlayerUtil.unionLogger.e(logTag, "surfaceChanged  playerPreview != null " + (preview != null));
                logSurfaceEvent("surfaceChanged", userIdText, surfaceHolder);
                if (preview != null) {
                    // i1 and i2 are the new width and height from SurfaceHolder.Callback, and i is
                    // the pixel format, which is not used.
                    preview.setRenderSize(i1, i2, true);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 28481, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
                    return;
                }
                isMainSurfaceCreated = false;
                UnionPlayerUtil.unionLogger.e(logTag, "surfaceDestroyed  playerPreview != null " + (preview != null));
                logSurfaceEvent("surfaceDestroyed", userIdText, surfaceHolder);
                if (preview != null) {
                    preview.renderDestory(false);
                }
            }
        };
        mainSurfaceView.getHolder().addCallback(surfaceCallback);
        if (videoConfig.hasSecondView()) {
            // Registered only when the config has a second view. The secondSurfaceView used here
            // is created in init under the same condition.
            secondSurfaceCallback = new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder surfaceHolder) {
                    if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 28482, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    isSecondSurfaceCreated = true;
                    UnionPlayerUtil.unionLogger.e(logTag, "second surfaceCreated  playerPreview != null " + (preview != null));
                    logSurfaceEvent("surfaceCreated", userIdText, surfaceHolder);
                    rebindRender();
                }

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                    if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{surfaceHolder, new Integer(i), new Integer(i1), new Integer(i2)}, this, changeQuickRedirect, false, 28483, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    UnionPlayerUtil.unionLogger.e(logTag, "second surfaceChanged  playerPreview != null " + (preview != null));
                    logSurfaceEvent("surfaceChanged", userIdText, surfaceHolder);
                    if (preview != null) {
                        preview.setRenderSize(i1, i2, false);
                    }
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                    if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 28484, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    isSecondSurfaceCreated = false;
                    UnionPlayerUtil.unionLogger.e(logTag, "second surfaceDestroyed  playerPreview != null " + (preview != null));
                    logSurfaceEvent("surfaceDestroyed", userIdText, surfaceHolder);
                    if (preview != null) {
                        preview.renderDestory(true);
                    }
                }
            };
            secondSurfaceView.getHolder().addCallback(secondSurfaceCallback);
        }

        // Listeners hear PLAY before the old streams are stopped and the new one is created.
        for (PlayerListener listener : listeners) {
            listener.onPreOperate(PlayerAction.PLAY);
        }
        // Unlike playStream, this always creates a new pull stream; the previous preview and pull
        // stream are stopped and released first, and the first frame builds a new preview.
        stopStreams();
        inputStream = engine.createPullStream("player_stream", options);
        // A null stream from the engine is skipped, but the state below still becomes RUNNING.
        if (inputStream != null) {
            inputStream.start();
        }
        state = PlayState.RUNNING;
    }

    /**
     * Stops and releases the preview before the pull stream it reads from, then clears both
     * fields.
     */
    private void stopStreams() {
        if (preview != null) {
            preview.stop();
            engine.releasePreview(preview);
        }
        // Both fields end up null even when they were already null, so the next first frame always
        // builds a new preview.
        preview = null;
        if (inputStream != null) {
            inputStream.stop();
            engine.releasePullStream(inputStream);
        }
        inputStream = null;
    }

    /**
     * Re-attaches the render after a surface is created. A SurfaceMode is built holding only the
     * surfaces whose created flag is set. An existing preview switches to a render made from that
     * local mode; otherwise a new source, render and preview are made from the startPlay-built
     * field and started.
     */
    private void rebindRender() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28433, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The local mode carries no scale types; only the field surfaceMode set by startPlay has
        // them.
        SurfaceMode surfaceMode = null;
        try {
            surfaceMode = new SurfaceMode();
            if (isMainSurfaceCreated) {
                if (mainSurfaceView != null) {
                    surfaceMode.surface = mainSurfaceView.getHolder().getSurface();
                }

                surfaceMode.x = videoConfig.getMainLayout().x;
                surfaceMode.y = videoConfig.getMainLayout().y;
                surfaceMode.with = videoConfig.getMainLayout().width;
                surfaceMode.hight = videoConfig.getMainLayout().height;
            }

            // For example, when only the second surface exists, the local mode holds just the
            // second surface and its layout, and the main layout fields keep their defaults.
            if (isSecondSurfaceCreated) {
                if (secondSurfaceView != null) {
                    surfaceMode.surface_second = secondSurfaceView.getHolder().getSurface();
                }
                surfaceMode.x_second = videoConfig.getSecondLayout().x;
                surfaceMode.y_second = videoConfig.getSecondLayout().y;
                surfaceMode.with_second = videoConfig.getSecondLayout().width;
                surfaceMode.hight_second = videoConfig.getSecondLayout().height;
            }
        } catch (Exception e) {
            UnionPlayerUtil.streamLogger.e(logTag, "拉流创建过程中异常", e);
        }
        if (preview != null) {
            UnionPlayerUtil.streamLogger.e(logTag, "预览不为空，重新绑定");
            videoRender = engine.createStreamAVWithRenders(surfaceMode);
            preview.changeVideoRender(videoRender);
        } else {
            UnionPlayerUtil.streamLogger.e(logTag, "预览为空，开始绑定");
            // Uses the field, not the local mode. Its surfaces were set by the first-frame
            // handler, or are unset if that handler has not run yet.
            videoRender = engine.createStreamAVWithRenders(this.surfaceMode);
            avSource = engine.createStreamAVSource(inputStream);
            preview = engine.createPreview(avSource, videoRender, false);
            if (preview != null) {
                preview.start();
            }
        }
    }

    /**
     * Writes one SDK log line naming the event, the holder's surface and the user id. A null
     * holder prints an empty surface.
     */
    private void logSurfaceEvent(String event, String userId, SurfaceHolder holder) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{event, userId, holder}, this, changeQuickRedirect, false, 28434, new Class[]{String.class, String.class, SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        ZmsUtils.printLog(event + ":" + ((holder != null) ? holder.getSurface() : "") + ", userId = " + userId);
    }


    /**
     * Makes every child of the main host view INVISIBLE, including the SurfaceView added by init.
     * SurfaceView children are also logged by index and hash code.
     */
    @Override
    public void hidePlayViewsOnPause() {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28435, new Class[0], Void.TYPE).isSupported) {
            int index = 0;
            if (mainSurfaceView != null) {
                UnionPlayerUtil.unionLogger.e(logTag, "invisiblePlayViewByPause,mainPlayerView" + mainSurfaceView.hashCode());
            }
            if (mainPlayerView != null) {
                final int childCount = mainPlayerView.getChildCount();
                UnionPlayerUtil.unionLogger.e(logTag, "invisiblePlayViewByPause,childCount" + childCount);
                for (int i = 0; i < childCount; i++) {
                    index = i;
                    View child = mainPlayerView.getChildAt(i);
                    if (child != null && child instanceof SurfaceView) {
                        UnionPlayerUtil.unionLogger.e(logTag, "invisiblePlayViewByPause,child" + index + ",hashCode:" + child.hashCode());
                    }
                    child.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Forwards position updates to listeners only after a first frame and once any pending seek
     * target is reached. Example: seekTo(30) with seconds sets seekToTime to 30000. A position of
     * 29500 is dropped and logged, 30010 clears the target and sends onTimeUpdate(30010, true),
     * and 31000 then sends onTimeUpdate(31000, false). Positions reach listeners in stream units,
     * without the conversion that getCurrentPosition applies.
     */
    private void checkTimeUpdate(long time) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 28436, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            boolean shouldCallBack = false;
            boolean seekComplete = false;
            if (isFirstFrameReady) {
                if (seekToTime >= 0) {
                    if (time >= seekToTime) {
                        seekToTime = -1;
                        seekComplete = true;
                        shouldCallBack = true;
                    } else {
                        UnionPlayerUtil.unionLogger.e(logTag, "time = " + time + "checkTimeUpdate fail because time less than seekToTime.");
                    }
                } else {
                    shouldCallBack = true;
                }
            } else {
                UnionPlayerUtil.unionLogger.e(logTag, "time = " + time + "checkTimeUpdate fail because isShouldTimeUpdate is false.");
            }
            if (shouldCallBack) {
                for (PlayerListener listener : listeners) {
                    listener.onTimeUpdate(time, seekComplete);
                }
            }
        }
    }

    @Override
    public void seekTo(long duration) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Long(duration)}, this, changeQuickRedirect, false, 28437, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.unionLogger.e(logTag, "seekTo position = " + duration);
        if (!isInitialized()) {
            return;
        }
        for (PlayerListener listener : listeners) {
            listener.onPreOperate(PlayerAction.SEEK);
        }
        if (!videoConfig.useMilliseconds) {
            duration = duration * 1000L;
        }
        if (inputStream != null) {
            inputStream.seekTo(duration);
        }
        // Time updates stay blocked until buffering ends or the seek completes, and after that
        // checkTimeUpdate still waits for the position to reach seekToTime.
        isFirstFrameReady = false;
        seekToTime = duration;
    }

    @Override
    public void showPlayViewsOnResume() {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28438, new Class[0], Void.TYPE).isSupported) {
            if (mainPlayerView != null) {
                final int childCount = mainPlayerView.getChildCount();
                UnionPlayerUtil.unionLogger.e(logTag, "visiblePlayViewByResume,childCount=" + childCount);
                int index = 0;
                boolean bIsShowSurfaceView = false;
                for (int i = childCount - 1; i >= 0; i--) {
                    index = i;
                    final View child = mainPlayerView.getChildAt(i);
                    if (child instanceof SurfaceView) {
                        UnionPlayerUtil.unionLogger.e(logTag, "visiblePlayViewByResume,child" + index + ",hashCode:" + child.hashCode());
                        if (!bIsShowSurfaceView) {
                            child.setVisibility(View.VISIBLE);
                            bIsShowSurfaceView = true;
                        }
                    } else if (child != null) {
                        child.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void setPauseAfterPreview(boolean pauseFlag) {
        pauseAfterPreview = pauseFlag;
    }

    @Override
    public void setDelayPause(boolean isDelay) {
        delayPause = isDelay;
    }

    /**
     * Notifies listeners of PAUSE whenever init has run, even if nothing is paused. The stream is
     * paused only while it is playing and pauseAfterPreview is true, and the pause is deferred by
     * 500 ms when delayPause is set.
     */
    @Override
    public void pause() {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28439, new Class[0], Void.TYPE).isSupported) {
            if (!isInitialized()) {
                return;
            }
            for (PlayerListener listener : listeners) {
                listener.onPreOperate(PlayerAction.PAUSE);
            }
            UnionPlayerUtil.unionLogger.e(logTag, "pause mIsNeedDaly= " + delayPause);
            if (inputStream != null) {
                if (inputStream.isPlaying() && pauseAfterPreview) {
                    if (delayPause) {
                        // Cleared before posting, so only this one pause is delayed.
                        delayPause = false;
                        // Posted on a new main-looper Handler rather than mainHandler, so
                        // release's clearing of mainHandler does not remove it. It reads
                        // inputStream when it runs, so it pauses whichever stream is current at
                        // that moment.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28485, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                inputStream.pause();
                            }
                        }, 500);
                    } else {
                        inputStream.pause();
                    }
                }
            }
        }
    }

    /**
     * Resumes the stream without checking whether it is paused, after listeners hear RESUME.
     */
    @Override
    public void resume() {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28440, new Class[0], Void.TYPE).isSupported) {
            if (!isInitialized()) {
                return;
            }
            UnionPlayerUtil.unionLogger.e(logTag, "resume");
            for (PlayerListener listener : listeners) {
                listener.onPreOperate(PlayerAction.RESUME);
            }
            if (inputStream != null) {
                inputStream.resume();
            }
        }
    }

    @Override
    public void setDefinition(ZmsEngineStreamDefinition type) {
    }


    /**
     * Passes the speed straight to the stream; the value is not stored here.
     */
    @Override
    public void setSpeed(float speed) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{new Float(speed)}, this, changeQuickRedirect, false, 28441, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            if (!isInitialized()) {
                return;
            }
            if (inputStream != null) {
                inputStream.setSpeed(speed);
            }
        }
    }

    @Override
    public float getPlaySpeed() {
        return 1.0F;
    }

    @Override
    public boolean isPlaying() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28442, new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        if (!isInitialized()) {
            return false;
        }
        if (inputStream != null) {
            return inputStream.isPlaying();
        }
        return false;
    }

    @Override
    public void capturePicture(String captureFilePath, OperationCallback listener) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{captureFilePath, listener}, this, changeQuickRedirect, false, 28443, new Class[]{String.class, OperationCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (preview == null) {
            if (listener != null) {
                listener.onFailed(OperationCallback.ErrorType.ERROR_PLAYER, "截图失败，预览未创建");
            }
            return;
        }
        // Cancels the timeout of an earlier capture. That earlier listener then gets no callback
        // at all, because the identity check below also drops its result.
        timeoutHandler.removeMessages(101);
        captureCallback = listener;
        preview.capturePicture(captureFilePath, -1, -1, new InvokeResult() {
            @Override
            public void onResult(int retCode, String message) {
                if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{retCode, message}, this, changeQuickRedirect, false, 28486, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Drops a result whose request timed out or was replaced. Example: capture A, then
                // capture B before A answers, sets captureCallback to B, so A's result is ignored
                // and B's is delivered.
                if (captureCallback == null || captureCallback != listener) {
                    return;
                }
                if (retCode == 0) {
                    File f = new File(captureFilePath);
                    // Success needs both a zero return code and a non-empty file at the path; an
                    // empty or missing file counts as a failure.
                    if (f.exists() && f.length() > 0) {
                        captureCallback.onSuccess("", captureFilePath);
                    } else {
                        captureCallback.onFailed(OperationCallback.ErrorType.ERROR_PLAYER, "截图失败，图片不存在");
                    }
                } else {
                    captureCallback.onFailed(OperationCallback.ErrorType.ERROR_PLAYER, "截图失败，内部错误");
                }
                captureCallback = null;
                timeoutHandler.removeMessages(101);
            }
        });
        // Posted after the request. If the engine has already answered by then, the timeout finds
        // captureCallback null and does nothing.
        Message msg = Message.obtain();
        msg.what = 101;
        timeoutHandler.sendMessageDelayed(msg, 2000);
    }

    @Override
    public void mute(boolean mute) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28444, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (!isInitialized()) {
                return;
            }
            if (inputStream != null) {
                inputStream.mutePullAudio(mute);
            }
        }
    }

    @Override
    public long getDuration() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28445, new Class[0], Long.TYPE);
            if (proxyResult.isSupported) {
                return (long) proxyResult.result;
            }
        }
        if (!isInitialized()) {
            return 0L;
        }
        long duration = 0;
        if (inputStream != null) {
            duration = inputStream.getDuration();
        }
        if (!videoConfig.useMilliseconds) {
            duration = duration / 1000;
        }
        return duration;
    }

    @Override
    public long getCurrentPosition() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28446, new Class[0], Long.TYPE);
            if (proxyResult.isSupported) {
                return (long) proxyResult.result;
            }
        }
        if (!isInitialized()) {
            return 0L;
        }
        long position = 0;
        if (inputStream != null) {
            position = inputStream.getCurrentPosition();
        }
        if (!videoConfig.useMilliseconds) {
            position = position / 1000;
        }
        UnionPlayerUtil.unionLogger.e(logTag, "getCurrentPosition= " + position);
        return position;
    }

    @Override
    public long getBufferedPosition() {
        return 0L;
    }

    @Override
    public void reset() {
    }

    /**
     * 播放状态
     */
    public enum PlayState {
        /**
         * NONE: the state before init and after cleanResource. isInitialized rejects only this
         * state.
         */
        NONE,
        INIT,
        /**
         * RUNNING: set by playStream and startPlay once the stream start has been requested.
         */
        RUNNING,
        STOP
    }

    /**
     * 释放操作
     */
    @Override
    public void release() {
        // Tears everything down: it pauses, clears the controller's state and views, stops and
        // releases the preview, stream and engine, empties the listeners, and finally releases the
        // av-source manager.
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28447, new Class[0], Void.TYPE).isSupported) {
            UnionPlayerUtil.unionLogger.i(logTag, "新播放器release");
            // cleanResource会清空videoConfig，先保存
            VideoConfig config = videoConfig;
            // pause must come before cleanResource, because pause returns early once isInitialized
            // fails, and cleanResource resets both the state and videoConfig.
            pause();
            cleanResource();
            // Drops engine events already queued on the main thread, so listeners removed below do
            // not receive them.
            mainHandler.removeCallbacksAndMessages(null);
            if (engine != null) {
                // The preview is stopped and released before the stream it reads, the same order
                // that stopStreams uses.
                if (preview != null) {
                    preview.stop();
                    engine.releasePreview(preview);
                }
                if (inputStream != null) {
                    inputStream.stop();
                    engine.releasePullStream(inputStream);
                }
                engine.releaseEngine();
                engine = null;
            }
            isEngineReady = false;
            preview = null;
            inputStream = null;
            listeners.clear();
            // Its pending messages were already removed by cleanResource above.
            timeoutHandler = null;
            mainPlayerView = null;
            secondPlayerView = null;
            if (config != null) {
                // Uses the saved config, since videoConfig is null by now.
                if (config.enableAvSource && avSourceManager != null) {
                    avSourceManager.release(new InvokeResult() {
                        @Override
                        public void onResult(int retCode, String message) {
                            if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{retCode, message}, this, changeQuickRedirect, false, 28487, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (retCode == 0) {
                                UnionPlayerUtil.unionLogger.i(logTag, "析构成功");
                            } else {
                                UnionPlayerUtil.unionLogger.i(logTag, "析构失败");
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Adds the surface filling its host and centred in it. A null host leaves the surface
     * unattached.
     */
    private void addSurfaceView(UnionPlayerView playerView, SurfaceView surfaceView) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{playerView, surfaceView}, this, changeQuickRedirect, false, 28448, new Class[]{UnionPlayerView.class, SurfaceView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (playerView == null) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        playerView.addView(surfaceView, lp);
    }

    /**
     * 创建文件夹
     */
    public static File createDirectory(String dirPath) {
        // Returns the File whether or not it exists afterwards. mkdirs also creates missing parent
        // folders, and a failure to create is only logged.
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dirPath}, null, changeQuickRedirect, true, 28449, new Class[]{String.class}, File.class);
            if (proxyResult.isSupported) {
                return (File) proxyResult.result;
            }
        }
        final File pathFile = new File(dirPath);
        if (!pathFile.exists()) {
            if (!pathFile.mkdirs()) {
                UnionPlayerUtil.unionLogger.i("", "createPath 文件不存在，并且创建失败");
            }
        }
        return pathFile;
    }

    /**
     * Requires surfaceMode to exist already; startPlay creates it just before calling this.
     * SCALE_TO_CROPPING maps to 1, and every other mode, or a missing config, maps to 2.
     */
    private void setMainScaleType() {
        if (videoConfig != null) {
            if (videoConfig.scaleMode == ScaleMode.SCALE_TO_CROPPING) {
                surfaceMode.scaleType = 1;
            } else {
                surfaceMode.scaleType = 2;
            }
        } else {
            surfaceMode.scaleType = 2;
        }

    }

    /**
     * Same mapping as setMainScaleType, written to the second surface's scale type.
     */
    private void setSecondScaleType() {
        if (videoConfig != null) {
            if (videoConfig.scaleMode == ScaleMode.SCALE_TO_CROPPING) {
                surfaceMode.scaleType_second = 1;
            } else {
                surfaceMode.scaleType_second = 2;
            }
        } else {
            surfaceMode.scaleType_second = 2;
        }
    }

    /**
     * Engine event handlers for the engine created in init. Most of them post their work to
     * mainHandler, so field changes and listener calls run on the main thread. The connected and
     * release-finished events are only logged.
     */
    ZmsRunningEvent runningEvent = new ZmsRunningEvent() {
        @Override
        public void onInputStreamFirstFrame(ZmsEngine engine, ZmsEngineInputStream stream) {
            if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{engine, stream}, this, changeQuickRedirect, false, 28457, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onInputStreamFirstFrame(engine, stream);
            UnionPlayerUtil.unionLogger.e(logTag, "onInputStreamFirstFrame");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28477, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Builds a new render bound to the surfaces the views hold now. An existing
                    // preview switches to it; otherwise a new source and preview are built and
                    // started. It uses the layout and scale types that startPlay
                    // stored in surfaceMode.
                    isFirstFrameReady = true;
                    // The surfaces are read when the frame arrives, so the render is bound to
                    // whatever surfaces the views hold at that moment.
                    if (mainSurfaceView != null) {
                        surfaceMode.surface = mainSurfaceView.getHolder().getSurface();
                    }
                    if (secondSurfaceView != null) {
                        surfaceMode.surface_second = secondSurfaceView.getHolder().getSurface();
                    }
                    videoRender = VideoSecondController.this.engine.createStreamAVWithRenders(surfaceMode);
                    if (preview != null) {
                        preview.changeVideoRender(videoRender);
                    } else {
                        avSource = VideoSecondController.this.engine.createStreamAVSource(inputStream);
                        preview = VideoSecondController.this.engine.createPreview(avSource, videoRender, false);
                        if (preview != null) {
                            preview.start();
                        }
                    }
                    // Listeners hear about the first frame only after the preview has been
                    // switched or started.
                    for (PlayerListener listener : listeners) {
                        listener.onFirstVideoOrAudio();
                    }
                }
            });

        }

        @Override
        public void onPreviewFirstFrame(ZmsEngine engine, ZmsEnginePreview stream) {
            if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{engine, stream}, this, changeQuickRedirect, false, 28458, new Class[]{ZmsEngine.class, ZmsEnginePreview.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPreviewFirstFrame(engine, stream);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!pauseAfterPreview) {
                        pauseAfterPreview = true;
                        if (inputStream != null) {
                            inputStream.pause();
                        }
                    }
                }
            });
        }

        @Override
        public void onZmsEngineSuccess(ZmsEngine engine) {
            if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{engine}, this, changeQuickRedirect, false, 28459, new Class[]{ZmsEngine.class}, Void.TYPE).isSupported) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28476, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    UnionPlayerUtil.unionLogger.e(logTag, " mHasReturnedPlay= " + hasPendingPlay);
                    isEngineReady = true;
                    if (hasPendingPlay) {
                        startPlay();
                    }
                }
            });

        }

        @Override
        public void onZmsEngineFailed(ZmsEngine engine, int error, String msg) {
            if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{engine, new Integer(error), msg}, this, changeQuickRedirect, false, 28460, new Class[]{ZmsEngine.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            UnionPlayerUtil.unionLogger.e(logTag, "onZmsEngineFailed");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Integer(error), msg}, this, changeQuickRedirect, false, 28475, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    for (PlayerListener listener : listeners) {
                        listener.onError(error, msg);
                    }
                }
            });

        }

        @Override
        public void onReleaseEngineFinished(ZmsEngine engine) {
            if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{engine}, this, changeQuickRedirect, false, 28461, new Class[]{ZmsEngine.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onReleaseEngineFinished(engine);
            UnionPlayerUtil.unionLogger.e(logTag, "onReleaseEngineFinished");

        }

        @Override
        public void onInputStreamConnected(ZmsEngine engine, ZmsEngineInputStream stream) {
            if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{engine, stream}, this, changeQuickRedirect, false, 28462, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onInputStreamConnected(engine, stream);
            UnionPlayerUtil.unionLogger.e(logTag, "onInputStreamConnected");

        }

        @Override
        public void onInputStreamConnFailed(ZmsEngine engine, ZmsEngineInputStream stream) {
            if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{engine, stream}, this, changeQuickRedirect, false, 28463, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onInputStreamConnFailed(engine, stream);
            UnionPlayerUtil.unionLogger.e(logTag, "onInputStreamConnFailed");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28474, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    for (PlayerListener listener : listeners) {
                        listener.onError(-1, "onInputStreamConnFailed");
                    }
                }
            });

        }

        @Override
        public void onInputStreamBuffering(ZmsEngine engine, ZmsEngineInputStream stream, boolean isEnd) {
            if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{engine, stream, new Byte(isEnd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28464, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onInputStreamBuffering(engine, stream, isEnd);
            UnionPlayerUtil.unionLogger.e(logTag, "onInputStreamBuffering end= " + isEnd);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Byte(isEnd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28473, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (isEnd) {
                        isFirstFrameReady = true;
                        for (PlayerListener listener : listeners) {
                            listener.onBufferEnd();
                        }
                    } else {
                        isFirstFrameReady = false;
                        for (PlayerListener listener : listeners) {
                            listener.onBufferStart();
                        }
                    }
                }
            });
        }

        @Override
        public void onCompleted(ZmsEngine engine, ZmsEngineInputStream stream) {
            if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{engine, stream}, this, changeQuickRedirect, false, 28465, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCompleted(engine, stream);
            UnionPlayerUtil.unionLogger.e(logTag, "onCompleted");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28472, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    isFirstFrameReady = false;
                    for (PlayerListener listener : listeners) {
                        listener.onCompleted();
                    }
                }
            });

        }

        @Override
        public void onSeekCompleted(ZmsEngine engine, ZmsEngineInputStream stream) {
            if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{engine, stream}, this, changeQuickRedirect, false, 28466, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onSeekCompleted(engine, stream);
            UnionPlayerUtil.unionLogger.e(logTag, "onSeekCompleted");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28471, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    isFirstFrameReady = true;
                    for (PlayerListener listener : listeners) {
                        listener.onSeekCompleted();
                    }
                }
            });

        }

        @Override
        public void onCurrentPositionCallBack(ZmsEngine engine, ZmsEngineInputStream stream, long pos, long total) {
            if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{engine, stream, new Long(pos), new Long(total)}, this, changeQuickRedirect, false, 28467, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onCurrentPositionCallBack(engine, stream, pos, total);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Long(pos)}, this, changeQuickRedirect, false, 28470, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    checkTimeUpdate(pos);
                }
            });
        }

        @Override
        public void onFoundAiPostionCallBack(ZmsEngine engine, ZmsEngineInputStream stream, long pos) {
            if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{engine, stream, new Long(pos)}, this, changeQuickRedirect, false, 28468, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onFoundAiPostionCallBack(engine, stream, pos);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Long(pos)}, this, changeQuickRedirect, false, 28469, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    for (PlayerListener listener : listeners) {
                        listener.onAiInteractFind(pos);
                    }
                }
            });

        }
    };

    /**
     * Seek target in stream units, or -1 when no seek is pending. seekTo sets it, and reaching the
     * target or cleanResource resets it.
     */
    private long seekToTime = -1;

    @Override
    public void onArcLogCallback(String message) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 28450, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.streamLogger.i("rtc_arc_log", message);
    }

    /**
     * 检查当前视频拉流是否已经初始化了
     */
    private boolean isInitialized() {
        // True from init until cleanResource: it needs both a state other than NONE and a non-null
        // config. A failed check is logged every time.
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28451, new Class[0], Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return (boolean) patchProxyResult.result;
            }
        }
        if (state != PlayState.NONE && videoConfig != null) {
            return true;
        }
        UnionPlayerUtil.unionLogger.e(logTag, "inner check error, not init");
        return false;
    }

    /**
     * 内部资源清理
     */
    private void cleanResource() {
        // Resets the controller's own state, pending capture and seek, removes every child of both
        // host views and detaches the surface callbacks. It does not touch the engine, preview or
        // stream; init and release deal with those themselves.
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28452, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.unionLogger.e(logTag, "cleanResource");
        state = PlayState.NONE;
        if (videoConfig != null) {
            videoConfig = null;
        }
        captureCallback = null;
        isFirstFrameReady = false;
        seekToTime = -1;
        if (timeoutHandler != null) {
            // Removes a pending capture timeout along with anything else queued on this handler.
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        if (mainPlayerView != null) {
            // removeAllViews drops every child of the host, not only the surfaces this controller
            // added.
            mainPlayerView.removeAllViews();
        }
        if (secondPlayerView != null) {
            secondPlayerView.removeAllViews();
        }
        if (secondSurfaceView != null) {
            if (secondSurfaceView.getHolder() != null && secondSurfaceCallback != null) {
                secondSurfaceView.getHolder().removeCallback(secondSurfaceCallback);
            }
            secondSurfaceView = null;
        }

        if (mainSurfaceView != null) {
            if (mainSurfaceView.getHolder() != null && surfaceCallback != null) {
                mainSurfaceView.getHolder().removeCallback(surfaceCallback);
            }
            mainSurfaceView = null;
        }
    }
}
