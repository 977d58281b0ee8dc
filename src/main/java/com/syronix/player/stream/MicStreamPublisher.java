/*
 * Runs one streaming session on the engine. startWithScale sets up the SDK, the engine and the
 * shared source manager, and reports init success or failure only after both the engine event and
 * the manager result have arrived. Publishing opens the camera and microphone through openDevice
 * and pushes them on outputStream, either directly through configureView or through the two-step
 * mic flow of stop and startPublishMic, which pushState tracks. Remote streams are kept per bare
 * id as StreamInfo entries in configMap; they are pulled at subscribe time and bound to
 * SurfaceViews only when their surfaces are created. Most engine callbacks are reposted to
 * callbackHandler on the main looper before they touch this state, and reconnect tears everything
 * down.
 */
package com.syronix.player.stream;

import static com.syronix.player.PlayerLogger.streamLogger;

import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.player.mic.MicStreamManager;
import com.syronix.player.stream.model.StreamConfig;
import com.syronix.player.stream.model.StreamInfo;
import com.dradenor.zms.avsource.ZmsAVSourceManager;
import com.dradenor.zms.avsource.ZmsAudioEncoder;
import com.dradenor.zms.avsource.ZmsAudioMixer;
import com.dradenor.zms.avsource.ZmsAudioSource;
import com.dradenor.zms.avsource.ZmsVideoSource;
import com.dradenor.zms.callback.IArcLogCallback;
import com.dradenor.zms.callback.ZmsRunningEvent;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;
import com.dradenor.zms.constants.ZmsEngineStreamMode;
import com.dradenor.zms.engine_stream.StreamAVSource;
import com.dradenor.zms.engine_stream.StreamVideoRender;
import com.dradenor.zms.engine_stream.ZmsEngine;
import com.dradenor.zms.engine_stream.ZmsEngineInputStream;
import com.dradenor.zms.engine_stream.ZmsEngineOutputStream;
import com.dradenor.zms.engine_stream.ZmsEnginePreview;
import com.dradenor.zms.engine_stream.ZmsEngineRecordStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import android.text.TextUtils;
import com.baidu.homework.base.AppContextHolder;
import com.meituan.robust.PatchProxyResult;
import com.syronix.player.UnionPlayerUtil;
import com.syronix.player.mic.MicStreamManager.NamedBuffer;
import com.syronix.player.monitor.FrameSample;
import com.syronix.player.monitor.MediaMonitor;
import com.syronix.player.monitor.MonitorCallback;
import com.syronix.player.monitor.SampleBatch;
import com.syronix.player.stream.bean.SoundLevelInfo;
import com.dradenor.zms.callback.MediaSideInfoListener;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import android.os.Build;
import android.os.Looper;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.utils.ClientInfo;
import com.syronix.player.ZmsEngineHolder;
import com.dradenor.zms.ZmsSdk;
import com.dradenor.zms.callback.AudioManagerCallback;
import com.dradenor.zms.callback.DeviceInfoCallback;
import com.dradenor.zms.callback.InvokeResult;
import com.dradenor.zms.constants.ZmsEngineCameraProfile;
import com.dradenor.zms.constants.ZmsEngineConfig;
import com.dradenor.zms.utils.DeviceStatusUtils;
import android.view.ViewGroup;
import com.syronix.player.stream.model.StreamViewConfig;
import com.dradenor.zms.constants.PushStreamOptions;
import com.dradenor.zms.utils.ZmsUtils;
import com.dradenor.zms.constants.PullStreamOptions;
import com.dradenor.zms.engine_stream.SurfaceMode;
import com.syronix.player.model.SplitContent;
import com.syronix.player.stream.model.ResolutionType;
import java.io.UnsupportedEncodingException;
import com.baidu.homework.common.utils.ViewUtils;
import com.dradenor.zms.callback.ICurrentTimeStampCallback;
import com.dradenor.zms.constants.InputStreamQosStats;
import com.syronix.player.model.OperationCallback;
import com.syronix.player.stream.bean.DeviceCallback;
import com.syronix.player.stream.bean.StreamInfo2;
import com.baidu.homework.common.utils.DirectoryManager;
import com.syronix.player.stream.callback.StreamUpdateCallback;
import com.syronix.player.stream.model.RemoteStreamInfo;
import com.dradenor.zms.callback.IZmsAudioDataCallback;
import com.dradenor.zms.callback.IZmsAudioDataListenerStop;
import com.dradenor.zms.constants.RecordStreamOptions;
import java.io.File;

/**
 * 基于ZMS引擎的推拉流实现（基于 zms 的音视频流实现类；描述:连麦体验推流）
 *
 * Each method first passes its arguments to PatchProxy.proxy with changeQuickRedirect. When the
 * result reports isSupported, the method returns that result, or does nothing for void methods,
 * instead of running its own body.
 */
public class MicStreamPublisher implements StreamPlayer2, IArcLogCallback {

    /**
     * Collects init progress from the engine and manager callbacks. startWithScale empties it at
     * the start of each attempt; checkInitResult logs it every time and hands it to onInitError
     * when both sides have failed.
     */
    private StringBuilder logBuilder = new StringBuilder();

    /**
     * The two completion markers the mic checker waits for. mainBuffer is completed when the push
     * stream connects while pushState is 1, and changeConBuffer when the teacher stream confirms
     * prepare mode. notifyMicConnectSuccess runs once micChecker.isAllCompleted() reports true
     * after either completion.
     */
    private MicStreamManager.NamedBuffer mainBuffer = new MicStreamManager.NamedBuffer("");
    private MicStreamManager.NamedBuffer changeConBuffer = new MicStreamManager.NamedBuffer("changeCon");

    /**
     * Recomputed from ReduceConfig option 1 on every subscribe. While it is true, frame-detail
     * events are not parsed into monitor samples, teacher monitoring is not switched on, and
     * previews newly built by bindRenderers get render frequency 2.
     */
    private boolean lowFrameRateMode = false;

    /**
     * Context for the views and the SDK. Many engine handlers test it with isActivityInvalid
     * before reposting, and destroy sets it to null.
     */
    private ZybBaseActivity activity;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so the manager and its init result outlive a single instance. startWithScale skips
     * initManager when the manager exists and instanceSeq is already 2.
     */
    private static ZmsAVSourceManager avSourceManager;

    private static int instanceCount;

    // 引擎的配置
    private StreamConfig config;

    /**
     * Created by startWithScale and set to null by reconnect. The publish callback in doPublish is
     * the place that checks it for null before use.
     */
    ZmsEngine engine;

    /**
     * Every call to it shown here is guarded by a null check, so events that arrive before
     * setEventListener are dropped rather than queued.
     */
    private StreamEventListener listener;

    /**
     * Created by setPlayParams from non-empty config strings. They are released in the stop result
     * of stopCapture, and the encoder is stopped before it is released.
     */
    private ZmsAudioEncoder audioEncoder;
    private ZmsAudioMixer audioMixer;

    private Handler workHandler;
    private HandlerThread workThread;
    // 回调切换到此 Handler 上执行
    private Handler callbackHandler;

    /**
     * Camera and microphone sources opened by openDevice and stopped and nulled by releaseSources.
     * audioSource stays null when micDisabled is set.
     */
    private ZmsVideoSource videoSource;
    private ZmsAudioSource audioSource;

    private com.syronix.player.base.PlayerComponent playerComponent;

    /**
     * Local preview view built once by getSurfaceView. resume sets it to null together with the
     * preview, so the next getSurfaceView call builds a fresh view.
     */
    private SurfaceView surfaceView;
    /**
     * videoRender is the render for the local preview's current surface and is replaced on every
     * startLocalPreview. preview is the local preview, which survives surface recreation and is
     * released only by resume.
     */
    private StreamVideoRender videoRender;
    private ZmsEnginePreview preview;
    /**
     * Joins the local sources for publishing and previewing. openDevice builds it right away from
     * the sources that exist at that moment, and releaseSources drops the reference without
     * stopping anything.
     */
    private StreamAVSource avSource;
    /**
     * Set by switchUrl, then stopped, released and nulled by restart.
     */
    private ZmsEngineRecordStream recordStream;
    /**
     * The holder callback that getSurfaceView registers on the local view; releaseSurface removes
     * it from the holder and clears the field.
     */
    private SurfaceHolder.Callback surfaceCallback;

    /**
     * Built on the first stop() call with changeConBuffer and mainBuffer, rearmed by start() on
     * each later call and stopped by clearCache.
     */
    private MicStreamManager micChecker;

    /**
     * The single push stream. connectOutputStream or doPublish create it lazily, and clearCache
     * and startRecordAudio release it and set it to null. The methods that use it check it for
     * null first.
     */
    private ZmsEngineOutputStream outputStream;

    private StreamHelper streamHelper;

    private int mExceptionState = 0;

    private String localUid = "111";

    private HashSet<String> subscribedIds = new HashSet<>();

    // streamId -> 拉流渲染的 SurfaceView
    private HashMap<String, SurfaceView> surfaceViews = new HashMap<>();
    private HashMap<String, SurfaceView> pendingSurfaceViews = new HashMap<>();

    // 已收到第一帧的拉流 streamId
    private HashSet<String> pendingIds = new HashSet<>();

    private boolean previewEnabled = true;

    private boolean isEnable = false;

    // 推流是否成功
    private boolean isEngineBusy = false;


    /**
     * Read when the push stream connects in the plain publish path: if it is true and the local
     * surface is valid, the preview is started there. It is then set back to true.
     */
    private boolean mNeedStartPreviewAfterPush = true;

    /**
     * Per-stream state keyed by bare stream id. The subscribe entry points create the entries,
     * unsubscribe keeps them so pull streams can be reused, and only reconnect clears the map.
     */
    private Map<String, StreamInfo> configMap = new HashMap<>(1);

    /**
     * Length field of the latest recorded audio frame. soundLevelRunnable reports it as the local
     * sound level.
     */
    private int lastDataLength = 0;

    /**
     * Engine event sink handed to the ZmsEngine constructor. Its handlers run on the engine's
     * threads, so the ones that change state or report to the listener post a private notify
     * method to callbackHandler instead of acting directly.
     */
    ZmsRunningEvent zmsRunningEvent = new ZmsRunningEvent() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onInputStreamBuffering(ZmsEngine zmsEngine, ZmsEngineInputStream inputStream, boolean isBuffering) {
            if (PatchProxy.proxy(new Object[]{zmsEngine, inputStream, new Byte(isBuffering ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28006, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // isBuffering is passed only to super. The bad-network toast is posted whether
            // buffering starts or ends, and this handler has no activity check.
            super.onInputStreamBuffering(zmsEngine, inputStream, isBuffering);
            com.syronix.player.PlayerUtils.Logger.e("listener", "");
            callbackHandler.post(this::notifyNetBad);
        }

        private void notifyNetBad() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28052, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (listener != null) {
                listener.netIsBadToast();
            }
        }

        // 初始化zms成功
        @Override
        public void onZmsEngineSuccess(ZmsEngine zmsEngine) {
            if (PatchProxy.proxy(new Object[]{zmsEngine}, this, changeQuickRedirect, false, 28007, new Class[]{ZmsEngine.class}, Void.TYPE).isSupported) {
                return;
            }
            com.syronix.player.PlayerUtils.Logger.e("listener", "");
            if (com.syronix.player.PlayerUtils.isActivityInvalid(activity)) {
                return;
            }
            // Success is only recorded at this point. checkInitResult reports it to the listener
            // once the manager side has also succeeded.
            callbackHandler.post(this::notifyEngineSuccess);
        }

        private void notifyEngineSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28051, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Marks the engine side as succeeded (2). checkInitResult reports success only if
            // instanceSeq is also 2; otherwise it waits for the manager's result, which calls it
            // again.
            engineVersion = 2;
            logBuilder.append("[engine] success");
            checkInitResult();
        }

        // 释放SDK完成
        @Override
        public void onReleaseEngineFinished(ZmsEngine zmsEngine) {
            if (PatchProxy.proxy(new Object[]{zmsEngine}, this, changeQuickRedirect, false, 28008, new Class[]{ZmsEngine.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onReleaseEngineFinished(zmsEngine);
            com.syronix.player.PlayerUtils.Logger.e("releaseSdk", "");
        }

        @Override
        public void onAccMobileRxTip(ZmsEngine engine, long bitrate) {
            if (PatchProxy.proxy(new Object[]{engine, new Long(bitrate)}, this, changeQuickRedirect, false, 28009, new Class[]{ZmsEngine.class, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onAccMobileRxTip(engine, bitrate);
            com.syronix.player.PlayerUtils.Logger.e("", "");
            if (com.syronix.player.PlayerUtils.isActivityInvalid(activity)) {
                return;
            }
            callbackHandler.post(() -> notifyAccMobileRxTip(bitrate));
        }

        private void notifyAccMobileRxTip(long bitrate) {
            if (PatchProxy.proxy(new Object[]{new Long(bitrate)}, this, changeQuickRedirect, false, 28050, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (listener != null) {
                listener.onAccMobileRxTip(bitrate);
            }
        }

        // zms初始化失败
        @Override
        public void onZmsEngineFailed(ZmsEngine zmsEngine, int code, String message) {
            if (PatchProxy.proxy(new Object[]{zmsEngine, new Integer(code), message}, this, changeQuickRedirect, false, 28010, new Class[]{ZmsEngine.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            com.syronix.player.PlayerUtils.Logger.e("listener", "init zmsEngine 初始化失败 code:" + code + ",msg:" + message);
            if (com.syronix.player.PlayerUtils.isActivityInvalid(activity)) {
                return;
            }
            callbackHandler.post(() -> notifyEngineFailed(code, message));
        }

        private void notifyEngineFailed(int code, String message) {
            if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 28049, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Marks the engine side as failed (3). The failure reaches onInitError only if the
            // manager has also failed, because checkInitResult requires instanceSeq 3 as well.
            engineVersion = 3;
            logBuilder.append("[engine] fail, code = ").append(code).append(", msg = ").append(message).append(";");
            checkInitResult();
        }

        // 推流url连接成功
        @Override
        public void onOutputStreamConnected(ZmsEngine engine, ZmsEngineOutputStream outputStream) {
            if (PatchProxy.proxy(new Object[]{engine, outputStream}, this, changeQuickRedirect, false, 28011, new Class[]{ZmsEngine.class, ZmsEngineOutputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            com.syronix.player.PlayerUtils.Logger.e("listener", "OnOutputStreamConnected");
            if (com.syronix.player.PlayerUtils.isActivityInvalid(activity)) {
                return;
            }
            callbackHandler.post(this::notifyOutputStreamConnected);
        }

        private void notifyOutputStreamConnected() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28048, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            com.syronix.player.PlayerUtils.Logger.e("onPublishSuccess", "streamId:" + config.pushStreamId);
            // pushState 1 means a mic connect is in progress, so this connection counts as one of
            // the two checker completions and not as a publish success.
            if (pushState == 1) {
                micChecker.complete(mainBuffer);
                com.syronix.player.PlayerUtils.Logger.e("stream_mic", "onPublishSuccess, 推流成功, 检查是否举手成功");
                if (micChecker.isAllCompleted()) {
                    // Fires only after the teacher stream's prepare-mode change has also
                    // completed, in whichever order the two events arrive.
                    notifyMicConnectSuccess();
                }
            } else {
                // In any other state the connection is a plain publish: the listener gets
                // onPublishSuccess, isEngineBusy, which isMuted returns, becomes true, and the
                // local preview may be started.
                com.syronix.player.PlayerUtils.trackEvent("");
                if (listener != null) {
                    listener.onPublishSuccess(config.pushStreamId);
                }
                isEngineBusy = true;
                // If the local surface already exists, the preview is bound here instead of
                // waiting for a surfaceCreated event. A preview that already exists only gets a
                // new render through startLocalPreview.
                if (surfaceView != null && surfaceView.getHolder() != null) {
                    final SurfaceHolder surfaceHolder = surfaceView.getHolder();
                    if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
                        com.syronix.player.PlayerUtils.Logger.e("startPublish", "推流成功后，surface不为空主动触发一次渲染 mNeedStartPreviewAfterPush= " + mNeedStartPreviewAfterPush);
                        if (mNeedStartPreviewAfterPush) {
                            startLocalPreview(surfaceHolder);
                        }
                        mNeedStartPreviewAfterPush = true;
                    }
                }
            }
        }

        // 推流断开
        @Override
        public void onOutputStreamDisconnect(ZmsEngine engine, ZmsEngineOutputStream outputStream) {
            if (PatchProxy.proxy(new Object[]{engine, outputStream}, this, changeQuickRedirect, false, 28012, new Class[]{ZmsEngine.class, ZmsEngineOutputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            com.syronix.player.PlayerUtils.Logger.e("listener", "onOutputStreamDisconnect");
        }

        @Override
        public void onOutputStreamReconnected(ZmsEngine engine, ZmsEngineOutputStream outputStream) {
            if (PatchProxy.proxy(new Object[]{engine, outputStream}, this, changeQuickRedirect, false, 28013, new Class[]{ZmsEngine.class, ZmsEngineOutputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            com.syronix.player.PlayerUtils.Logger.e("listener", "onOutputStreamReconnected");
        }

        // 推流失败
        @Override
        public void onOutputStreamFailed(ZmsEngine engine, ZmsEngineOutputStream outputStream, int code, String message) {
            if (PatchProxy.proxy(new Object[]{engine, outputStream, new Integer(code), message}, this, changeQuickRedirect, false, 28014, new Class[]{ZmsEngine.class, ZmsEngineOutputStream.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            com.syronix.player.PlayerUtils.Logger.e("listener", "onOutputStreamFailed");
            if (com.syronix.player.PlayerUtils.isActivityInvalid(activity)) {
                return;
            }
            callbackHandler.post(() -> notifyPublishFailed(code, message));
        }

        private void notifyPublishFailed(int code, String message) {
            if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 28047, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            com.syronix.player.PlayerUtils.Logger.e("onPublishFailed", "errorNo: " + code + ", msg = " + message);
            // A failed publish clears the flag that isMuted returns, whatever pushState is.
            isEngineBusy = false;
            // The failure is routed by pushState: 1 reports a mic connect failure, 2 a mic push
            // failure, and 0 a plain publish failure through onPublishFailed.
            if (pushState == 1) {
                com.syronix.player.PlayerUtils.Logger.e("stream_mic", "onPublishFailed, connect失败");
                notifyMicConnectFail(code, message);
            } else if (pushState == 2) {
                com.syronix.player.PlayerUtils.Logger.e("stream_mic", "onPublishFailed, push失败");
                notifyMicPushFail(code, message);
            } else {
                if (listener != null) {
                    listener.onPublishFailed(message, code);
                }
            }
        }

        // 拉流第一帧渲染
        @Override
        public void onInputStreamFirstFrame(ZmsEngine engine, ZmsEngineInputStream inputStream) {
            if (PatchProxy.proxy(new Object[]{engine, inputStream}, this, changeQuickRedirect, false, 28015, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onInputStreamFirstFrame(engine, inputStream);
            com.syronix.player.PlayerUtils.Logger.e("listener", "onInputStreamFirstFrame, streamId = " + findIdByStream(inputStream));
            if (com.syronix.player.PlayerUtils.isActivityInvalid(activity)) {
                return;
            }
            // Two separate posts in this order, so the listener sees onPlaySuccess before
            // onFirstFrame for the same stream.
            callbackHandler.post(() -> notifyPlaySuccess(inputStream));
            callbackHandler.post(() -> notifyFirstFrame(inputStream));
        }

        private void notifyPlaySuccess(ZmsEngineInputStream inputStream) {
            if (PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 28046, new Class[]{ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            // The stream is matched back to its id by scanning streamIds. If the id has already
            // been unsubscribed, the result is null and nothing is reported.
            String streamId = findIdByStream(inputStream);
            if (streamId != null) {
                com.syronix.player.PlayerUtils.Logger.e("subscribe", "" + streamId);
                com.syronix.player.PlayerUtils.trackEvent("");
                if (listener != null) {
                    listener.onPlaySuccess(streamId);
                }
            }
        }

        private void notifyFirstFrame(ZmsEngineInputStream inputStream) {
            if (PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 28045, new Class[]{ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            String streamId = findIdByStream(inputStream);
            if (streamId != null) {
                // Recorded before the mute check, so getStreamInfo reports the first frame even
                // when onFirstFrame is suppressed for a stream whose video is muted.
                pendingIds.add(streamId);
                StreamInfo configNode = getStreamHolder(streamId);
                SurfaceView view = surfaceViews.get(streamId);
                // A muted-video stream stops here, so it neither gets the listener callback nor is
                // bound to its view on this path.
                if (configNode != null && configNode.pullOption.isPullMuteVideo()) {
                    com.syronix.player.PlayerUtils.Logger.e("subscribe", "因为video已经mute，所以不给第一帧回调，streamId = " + streamId);
                    return;
                }
                com.syronix.player.PlayerUtils.Logger.e("subscribe", "拉流第一帧渲染，streamId = " + streamId);
                if (listener != null) {
                    listener.onFirstFrame(streamId);
                }
                // A stream named in skipRenderStreamId still reaches onFirstFrame but is never
                // bound to a surface here.
                if (streamId.equals(config.skipRenderStreamId)) {
                    return;
                }
                // Binding here covers a surface that already exists when the first frame arrives.
                // Otherwise the surfaceCreated callback of subscribeStreamView binds it later.
                if (configNode != null && view != null && view.getHolder() != null) {
                    SurfaceHolder holder = view.getHolder();
                    if (holder.getSurface() != null && holder.getSurface().isValid()) {
                        bindStreamPreview(configNode, holder);
                    }
                }
            }
        }

        @Override
        public void onInputStreamConnected(ZmsEngine engine, ZmsEngineInputStream inputStream) {
            if (PatchProxy.proxy(new Object[]{engine, inputStream}, this, changeQuickRedirect, false, 28016, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            com.syronix.player.PlayerUtils.Logger.e("listener", "onInputStreamConnected, streamId = " + findIdByStream(inputStream));
        }

        @Override
        public void onInputStreamDisconnect(ZmsEngine engine, ZmsEngineInputStream inputStream) {
            if (PatchProxy.proxy(new Object[]{engine, inputStream}, this, changeQuickRedirect, false, 28017, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            com.syronix.player.PlayerUtils.Logger.e("listener", "onInputStreamDisconnect, streamId = " + findIdByStream(inputStream));
        }

        @Override
        public void onInputStreamReconnected(ZmsEngine engine, ZmsEngineInputStream inputStream) {
            if (PatchProxy.proxy(new Object[]{engine, inputStream}, this, changeQuickRedirect, false, 28018, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            com.syronix.player.PlayerUtils.Logger.e("listener", "onInputStreamReconnected, streamId = " + findIdByStream(inputStream));
        }

        // 拉流失败
        @Override
        public void onInputStreamFailed(ZmsEngine engine, ZmsEngineInputStream inputStream, int code, String message) {
            if (PatchProxy.proxy(new Object[]{engine, inputStream, new Integer(code), message}, this, changeQuickRedirect, false, 28019, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            com.syronix.player.PlayerUtils.Logger.e("listener", "onInputStreamFailed, streamId = " + findIdByStream(inputStream));
            if (com.syronix.player.PlayerUtils.isActivityInvalid(activity)) {
                return;
            }
            callbackHandler.post(() -> notifyPlayFail(inputStream, code, message));
        }

        private void notifyPlayFail(ZmsEngineInputStream inputStream, int code, String message) {
            if (PatchProxy.proxy(new Object[]{inputStream, new Integer(code), message}, this, changeQuickRedirect, false, 28044, new Class[]{ZmsEngineInputStream.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            String streamId = findIdByStream(inputStream);
            if (streamId != null) {
                com.syronix.player.PlayerUtils.Logger.e("onPlayFail", "streamId: " + streamId + ", errorNo: " + code + ", msg = " + message);
                com.syronix.player.PlayerUtils.trackEvent("");
                if (listener != null) {
                    listener.onPlayFail(code, streamId, 0);
                }
            }
        }

        @Override
        public void onOutputStreamConnFailed(ZmsEngine engine, ZmsEngineOutputStream outputStream) {
            if (PatchProxy.proxy(new Object[]{engine, outputStream}, this, changeQuickRedirect, false, 28020, new Class[]{ZmsEngine.class, ZmsEngineOutputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onOutputStreamConnFailed(engine, outputStream);
            com.syronix.player.PlayerUtils.Logger.e("listener", "onOutputStreamConnFailed");
        }

        @Override
        public void onInputStreamConnFailed(ZmsEngine engine, ZmsEngineInputStream inputStream) {
            if (PatchProxy.proxy(new Object[]{engine, inputStream}, this, changeQuickRedirect, false, 28021, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onInputStreamConnFailed(engine, inputStream);
            com.syronix.player.PlayerUtils.Logger.e("listener", "onInputStreamConnFailed, streamId = " + findIdByStream(inputStream));
        }

        @Override
        public void onPreviewSuccess(ZmsEngine engine, ZmsEnginePreview preview) {
            if (PatchProxy.proxy(new Object[]{engine, preview}, this, changeQuickRedirect, false, 28022, new Class[]{ZmsEngine.class, ZmsEnginePreview.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPreviewSuccess(engine, preview);
            com.syronix.player.PlayerUtils.Logger.e("listener", "onPreviewSuccess, streamId = " + findIdByPreview(preview));
        }

        @Override
        public void onPreviewFailed(ZmsEngine engine, ZmsEnginePreview preview, int code, String message) {
            if (PatchProxy.proxy(new Object[]{engine, preview, new Integer(code), message}, this, changeQuickRedirect, false, 28023, new Class[]{ZmsEngine.class, ZmsEnginePreview.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPreviewFailed(engine, preview, code, message);
            com.syronix.player.PlayerUtils.Logger.e("listener", "onPreviewFailed, streamId = " + findIdByPreview(preview) + ", errorNo: " + code + ", msg = " + message);
            if (com.syronix.player.PlayerUtils.isActivityInvalid(activity)) {
                return;
            }
            callbackHandler.post(() -> notifyPreviewFailed(preview, code, message));
        }

        private void notifyPreviewFailed(ZmsEnginePreview preview, int code, String message) {
            if (PatchProxy.proxy(new Object[]{preview, new Integer(code), message}, this, changeQuickRedirect, false, 28043, new Class[]{ZmsEnginePreview.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only a failure of the local preview counts as a camera error. onCameraError then
            // reports it and, through resume, stops the preview and releases the sources.
            if (preview == MicStreamPublisher.this.preview) {
                com.syronix.player.PlayerUtils.Logger.e("startPreview", "");
                onCameraError();
            }
            String streamId = findIdByPreview(preview);
            if (streamId != null) {
                com.syronix.player.PlayerUtils.Logger.e("subscribe", "" + streamId + ", errorNo: " + code + ", msg = " + message);
            }
        }

        @Override
        public void onPreviewFirstFrame(ZmsEngine engine, ZmsEnginePreview preview) {
            if (PatchProxy.proxy(new Object[]{engine, preview}, this, changeQuickRedirect, false, 28024, new Class[]{ZmsEngine.class, ZmsEnginePreview.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPreviewFirstFrame(engine, preview);
            com.syronix.player.PlayerUtils.Logger.e("listener", "onPreviewFirstFrame, streamId = " + findIdByPreview(preview));
            if (com.syronix.player.PlayerUtils.isActivityInvalid(activity)) {
                return;
            }
            callbackHandler.post(() -> notifyPreviewFirstFrame(preview));
        }

        private void notifyPreviewFirstFrame(ZmsEnginePreview preview) {
            if (PatchProxy.proxy(new Object[]{preview}, this, changeQuickRedirect, false, 28042, new Class[]{ZmsEnginePreview.class}, Void.TYPE).isSupported) {
                return;
            }
            if (preview == MicStreamPublisher.this.preview) {
                com.syronix.player.PlayerUtils.Logger.e("startPreview", "推流第一帧真实渲染成功");
            } else {
                String streamId = findIdByPreview(preview);
                com.syronix.player.PlayerUtils.Logger.e("subscribe", "拉流第一帧渲染真实渲染成功，streamId = " + streamId);
            }
        }

        // 连麦流模式切换成功
        @Override
        public void onInputStreamSetStreamChangeSuccess(ZmsEngine engine, ZmsEngineInputStream inputStream,
                                                        ZmsEngineStreamMode streamMode) {
            if (PatchProxy.proxy(new Object[]{engine, inputStream, streamMode}, this, changeQuickRedirect, false, 28025, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, ZmsEngineStreamMode.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onInputStreamSetStreamChangeSuccess(engine, inputStream, streamMode);
            com.syronix.player.PlayerUtils.Logger.e("stream_mic", "onInputStreamSetStreamChangeSuccess，onMicPushSuccess, mode = " + streamMode);
            if (com.syronix.player.PlayerUtils.isActivityInvalid(activity)) {
                return;
            }
            callbackHandler.post(() -> notifyStreamModeChanged(streamMode));
        }

        private void notifyStreamModeChanged(ZmsEngineStreamMode streamMode) {
            if (PatchProxy.proxy(new Object[]{streamMode}, this, changeQuickRedirect, false, 28041, new Class[]{ZmsEngineStreamMode.class}, Void.TYPE).isSupported) {
                return;
            }
            // PREPARE completes the second mic-connect condition, and REAL reports that talking
            // has started. Any other mode is ignored.
            if (streamMode == ZmsEngineStreamMode.STREAM_MODE_PREPARE) {
                com.syronix.player.PlayerUtils.Logger.e("stream_mic", "onInputStreamSetStreamChangeSuccess, connect成功");
                micChecker.complete(changeConBuffer);
                if (micChecker.isAllCompleted()) {
                    notifyMicConnectSuccess();
                }
            } else if (streamMode == ZmsEngineStreamMode.STREAM_MODE_REAL) {
                com.syronix.player.PlayerUtils.Logger.e("stream_mic", "onInputStreamSetStreamChangeSuccess, push成功");
                if (listener != null) {
                    listener.onMicPushSuccess();
                }
            }
        }

        @Override
        public void onInputStreamSetStreamModeFailed(ZmsEngine engine, ZmsEngineInputStream inputStream,
                                                     ZmsEngineStreamMode streamMode, int i, String s) {
            if (PatchProxy.proxy(new Object[]{engine, inputStream, streamMode, new Integer(i), s}, this, changeQuickRedirect, false, 28026, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, ZmsEngineStreamMode.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onInputStreamSetStreamModeFailed(engine, inputStream, streamMode, i, s);
            com.syronix.player.PlayerUtils.Logger.e("listener", "onInputStreamSetStreamModeFailed，onMicPushFail, mode = " + streamMode
                    + ", errNo = " + i + ", msg = " + s);
            if (com.syronix.player.PlayerUtils.isActivityInvalid(activity)) {
                return;
            }
            callbackHandler.post(() -> notifyStreamModeFailed(streamMode, i, s));
        }

        private void notifyStreamModeFailed(ZmsEngineStreamMode streamMode, int i, String s) {
            if (PatchProxy.proxy(new Object[]{streamMode, new Integer(i), s}, this, changeQuickRedirect, false, 28040, new Class[]{ZmsEngineStreamMode.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Failures here are routed by the requested mode, not by pushState. Modes other than
            // PREPARE and REAL are not reported.
            if (streamMode == ZmsEngineStreamMode.STREAM_MODE_PREPARE) {
                com.syronix.player.PlayerUtils.Logger.e("stream_mic", "onInputStreamSetStreamModeFailed，connect失败");
                notifyMicConnectFail(i, s);
            } else if (streamMode == ZmsEngineStreamMode.STREAM_MODE_REAL) {
                com.syronix.player.PlayerUtils.Logger.e("stream_mic", "onInputStreamSetStreamModeFailed, push失败");
                notifyMicPushFail(i, s);
            }
        }

        @Override
        public void onInputStreamSetStreamModeDisconnect(ZmsEngine engine, ZmsEngineInputStream inputStream) {
            if (PatchProxy.proxy(new Object[]{engine, inputStream}, this, changeQuickRedirect, false, 28027, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onInputStreamSetStreamModeDisconnect(engine, inputStream);
            com.syronix.player.PlayerUtils.Logger.e("listener", "onInputStreamSetStreamModeDisconnect，onMicPushFail");
            if (com.syronix.player.PlayerUtils.isActivityInvalid(activity)) {
                return;
            }
            callbackHandler.post(() -> notifyStreamModeDisconnect());
        }

        private void notifyStreamModeDisconnect() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28039, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Unlike the mode-failure handler, this one routes by pushState. In state 0 the
            // disconnect is not reported, and both reported cases use code -1000.
            if (pushState == 1) {
                com.syronix.player.PlayerUtils.Logger.e("stream_mic", "onInputStreamSetStreamModeDisconnect, connect失败");
                notifyMicConnectFail(-1000, "connect失败，可能是主讲点击结束");
            } else if (pushState == 2) {
                com.syronix.player.PlayerUtils.Logger.e("stream_mic", "onInputStreamSetStreamModeDisconnect, push失败");
                notifyMicPushFail(-1000, "push失败，可能是主讲点击结束");
            }
        }

        // 拉流帧详情回调，降低体验模式下不处理
        @Override
        public void onInputStreamFrameDetail(ZmsEngine engine, ZmsEngineInputStream inputStream, String s) {
            if (PatchProxy.proxy(new Object[]{engine, inputStream, s}, this, changeQuickRedirect, false, 28028, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onInputStreamFrameDetail(engine, inputStream, s);
            if (lowFrameRateMode) {
                com.syronix.player.PlayerUtils.Logger.i("listener", "onInputStreamFrameDetail return because of media reduce experience ");
                return;
            }
            // The detail string is parsed as JSON monitor samples on the engine's thread and
            // handed to monitorCallback without a handler hop.
            parseMonitorData(s);
        }

        // 清晰度开始切换
        @Override
        public void onInputStreamStartSwitchDefinition(ZmsEngine engine, ZmsEngineInputStream inputStream) {
            if (PatchProxy.proxy(new Object[]{engine, inputStream}, this, changeQuickRedirect, false, 28029, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onInputStreamStartSwitchDefinition(engine, inputStream);
            com.syronix.player.PlayerUtils.Logger.i("listener", "");

            // Forwarded to the listener on callbackHandler with no activity check, as are the
            // other definition events below.
            callbackHandler.post(() -> notifySwitchStart());
        }

        private void notifySwitchStart() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28038, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (listener != null) {
                listener.onInputStreamStartSwitchDefinition();
            }
        }

        // 清晰度切换结束
        @Override
        public void onInputStreamVideoSizeChanged(ZmsEngine engine, ZmsEngineInputStream inputStream, int width, int height) {
            if (PatchProxy.proxy(new Object[]{engine, inputStream, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 28030, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onInputStreamVideoSizeChanged(engine, inputStream, width, height);
            com.syronix.player.PlayerUtils.Logger.i("listener", "");
            callbackHandler.post(() -> notifySwitchEnd());
        }

        private void notifySwitchEnd() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28037, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (listener != null) {
                listener.onInputStreamEndSwitchDefinition();
            }
        }

        // 通知播放器切换清晰度
        @Override
        public void onInputStreamNeedSwitchDefinition(ZmsEngine engine, ZmsEngineInputStream inputStream) {
            if (PatchProxy.proxy(new Object[]{engine, inputStream}, this, changeQuickRedirect, false, 28031, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onInputStreamNeedSwitchDefinition(engine, inputStream);
            com.syronix.player.PlayerUtils.Logger.i("listener", "检测到卡顿，需要切换清晰度");
            callbackHandler.post(() -> notifyNeedSwitch());
        }

        private void notifyNeedSwitch() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28036, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (listener != null) {
                listener.onInputStreamNeedSwitchDefinition();
            }
        }

        // 切换清晰度失败
        @Override
        public void onInputStreamSwitchDefinitionFailed(ZmsEngine engine, ZmsEngineInputStream inputStream, ZmsEngineStreamDefinition definition) {
            if (PatchProxy.proxy(new Object[]{engine, inputStream, definition}, this, changeQuickRedirect, false, 28032, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, ZmsEngineStreamDefinition.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onInputStreamSwitchDefinitionFailed(engine, inputStream, definition);
            com.syronix.player.PlayerUtils.Logger.i("listener", "");
            callbackHandler.post(() -> notifySwitchFailed(definition));
        }

        private void notifySwitchFailed(ZmsEngineStreamDefinition definition) {
            if (PatchProxy.proxy(new Object[]{definition}, this, changeQuickRedirect, false, 28035, new Class[]{ZmsEngineStreamDefinition.class}, Void.TYPE).isSupported) {
                return;
            }
            if (listener != null) {
                listener.onInputStreamSwitchDefinitionFail(definition);
            }
        }

        // 拉流接收字节数回调
        @Override
        public void onInputStreamPackReceivePerBytes(ZmsEngine engine, ZmsEngineInputStream inputStream, int i, boolean b) {
            if (PatchProxy.proxy(new Object[]{engine, inputStream, new Integer(i), new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28033, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onInputStreamPackReceivePerBytes(engine, inputStream, i, b);
            // Called for every packet-count event and forwarded on callbackHandler with no
            // activity check.
            callbackHandler.post(() -> notifyPackReceived(i, b));
        }

        private void notifyPackReceived(int i, boolean b) {
            if (PatchProxy.proxy(new Object[]{new Integer(i), new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28034, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (listener != null) {
                listener.onInputStreamPackReceivePerBytes(i, b);
            }
        }
    };

    /**
     * Static progress of the manager init: 1 while pending, 2 on success, 3 on failure. Because it
     * is static, a later instance sees the earlier result, and startWithScale skips initManager
     * when it is 2.
     */
    private static int instanceSeq;
    /**
     * firstReady and previewing2 are true while the main or second surface of the latest
     * subscription exists; bindRenderers reads them to decide which surfaces go into the render
     * set.
     */
    private boolean firstReady = false;
    private boolean previewing2 = false;
    /**
     * Bare ids of streams that are currently subscribed. The subscribe paths add to it, setUrl
     * removes from it and reconnect clears it. findIdByStream, findIdByPreview and the sound-level
     * poll all iterate it.
     */
    private HashSet<String> streamIds = new HashSet<>();
    /**
     * Bare id treated as the host stream. startWithScale copies it from config, and mic mode
     * switches, volume, definition switches and timestamps all act on the stream stored under this
     * id.
     */
    private String teacherId = "111";
    /**
     * Engine-side init result: 1 once started, 2 on success, 3 on failure. checkInitResult sets it
     * back to 0 after reporting, and reconnect resets it when an engine existed.
     */
    private int engineVersion = 0;

    /**
     * Camera progress as one of the CAMERA_STATUS_ values; mediaErrorCount holds microphone
     * progress as a MEDIA_ERROR_COUNT_ value. openDevice moves both, isDeviceReady reads them, and
     * releaseSources resets them to 0.
     */
    private int cameraStatus = 0;
    private int mediaErrorCount = 0;

    private NamedBuffer namedBuffer = new NamedBuffer("");
    private boolean publishing = false;
    private boolean micConnected = false;
    private boolean cameraOpened = false;
    private boolean released = false;

    /**
     * Receives side info attached to pulled streams and is set on the PullStreamOptions of both
     * subscribe paths. Content is decoded on the engine thread and delivered on callbackHandler.
     */
    private MediaSideInfoListener mediaSideInfoListener = new MediaSideInfoListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onMediaData(String streamId, byte[] data, int length, int sequence) {
            if (PatchProxy.proxy(new Object[]{streamId, data, new Integer(length), new Integer(sequence)}, this,
                    changeQuickRedirect, false, 28063,
                    new Class[]{String.class, byte[].class, int.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            // If the charset is rejected, content is null. shouldLog is then false, and on the
            // handler an empty or null content is logged and dropped before reaching the listener.
            String content = MicStreamPublisher.decodeUtf8(data, 0, length);
            // side info carrying 34010 / 34011 is only logged in debug builds
            boolean shouldLog = content != null && !content.contains("34010") && !content.contains("34011");
            if (AppContextHolder.isDebug() || shouldLog) {
                UnionPlayerUtil.streamLogger.e("onMediaInfo",
                        "sequenceNumber: " + (long) sequence + ", content: " + content + "" + streamId);
            }
            if (UnionPlayerUtil.isActivityInvalid(activity)) {
                UnionPlayerUtil.streamLogger.e("onMediaInfo",
                        "context release ,context = " + String.valueOf(activity));
                return;
            }
            callbackHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28064, new Class[0],
                            Void.TYPE).isSupported) {
                        return;
                    }
                    if (listener != null) {
                        if (TextUtils.isEmpty(content)) {
                            UnionPlayerUtil.streamLogger.e("onMediaInfo", "" + (long) sequence);
                            return;
                        }
                        // extractStreamId turns the engine's prefixed id back into the bare id
                        // that the rest of the class keys on.
                        listener.onMediaInfo(extractStreamId(streamId), sequence, content);
                    }
                }
            });
        }
    };

    // collects the sound levels of all streams and reposts itself every 300 ms while polling is on
    private Runnable soundLevelRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28070, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // When audioListener is null the run ends without reposting, because the repost below
            // sits inside this check.
            if (audioListener != null) {
                ArrayList<SoundLevelInfo> levels = new ArrayList<>();
                // This runnable is posted on callbackHandler, so the levels are read on that
                // thread. Ids without a StreamInfo or without a pull stream are skipped.
                for (String id : streamIds) {
                    StreamInfo holder = getStreamHolder(id);
                    if (holder != null && holder.pullStream != null) {
                        SoundLevelInfo info = new SoundLevelInfo();
                        info.streamId = id;
                        info.level = holder.pullStream.getAudioLevel();
                        levels.add(info);
                    }
                }
                callbackHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28071, new Class[0],
                                Void.TYPE).isSupported) {
                            return;
                        }
                        // levels is a fresh list for each run, so the posted task sees only this
                        // run's values.
                        audioListener.onOthersSoundLevel(levels.toArray(new SoundLevelInfo[0]));
                    }
                });
                // The local level is the length field of the last recorded frame, reported under
                // config.streamId rather than under a pulled stream's id.
                SoundLevelInfo selfInfo = new SoundLevelInfo();
                selfInfo.streamId = config.streamId;
                selfInfo.level = lastDataLength;
                callbackHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28072, new Class[0],
                                Void.TYPE).isSupported) {
                            return;
                        }
                        audioListener.onSelfSoundLevel(selfInfo.streamId, selfInfo.level);
                    }
                });
                // Removing before reposting leaves a single pending poll, even if a second one was
                // queued.
                callbackHandler.removeCallbacks(soundLevelRunnable);
                // startCapture clears callbackEnabled, which ends the loop after the current run.
                if (callbackEnabled) {
                    callbackHandler.postDelayed(soundLevelRunnable, 300L);
                }
            }
        }
    };
    private boolean sideInfoEnabled = false;
    private boolean audioMuted = false;

    /**
     * Receives parsed frame samples from parseMonitorData; setMonitorCallback sets it.
     */
    private MonitorCallback monitorCallback;
    /**
     * Receives audio frames, start results and sound levels; setAudioRecordListener sets it.
     */
    private AudioRecordListener audioListener;
    /**
     * Passed as meetingMode to the pull streams that startMultiView builds.
     */
    private boolean liveMode;


    /**
     * Only stores the activity and the mode. The handler, engine and manager are created later by
     * startWithScale.
     */
    public MicStreamPublisher(ZybBaseActivity activity1, boolean liveMode) {
        this.activity = activity1;
        this.liveMode = liveMode;
    }

    /**
     * Builds a SampleBatch from startTime and one FrameSample per sampleData entry. Missing
     * numeric fields read as 0, and submitGpuFail becomes 1 or 0, defaulting to 0.
     */
    private void parseMonitorData(String data) {
        if(PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 27911, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject js = new JSONObject(data);
            SampleBatch sampleBatch = new SampleBatch();
            sampleBatch.setStartTime(js.optLong("startTime"));
            JSONArray jsonArray = js.optJSONArray("sampleData");
            List<FrameSample> frameSamples = new ArrayList<>();
            // A missing sampleData array leaves jsonArray null, so the loop throws; the catch
            // below prints the error and nothing is delivered.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                FrameSample frameSample = new FrameSample();
                frameSample.setStructureFrameTime(object.optLong("structureFrameTime"));
                frameSample.setStartDecodeTime(object.optLong("startDecodeTime"));
                frameSample.setEndDecodeTime(object.optLong("endDecodeTime"));
                frameSample.setDecodeDropFrameTime(object.optLong("decodeDropFrameTime"));
                frameSample.setPutRenderQueueTime(object.optLong("putRenderQueueTime"));
                frameSample.setSubmitGpuStartTime(object.optLong("submitGpuStartTime"));
                frameSample.setSubmitGpuEndTime(object.optLong("submitGpuEndTime"));
                frameSample.setSubmitGpuFail(object.optBoolean("submitGpuFail", false) ? 1 : 0);
                frameSamples.add(frameSample);
            }
            // An empty array is replaced by loopLimit × 20 blank samples. For example, a loop
            // limit of 3 gives 60 zeroed samples.
            if (jsonArray.length() == 0) {
                frameSamples.clear();
                UnionPlayerUtil.streamLogger.i("listener", "jsonArray length is 0 ");

                int loopLimit = MediaMonitor.holder.getInstance().getLoopLimit();
                int cacheSize = loopLimit * 20;
                for (int i = 0; i < cacheSize; i++) {
                    frameSamples.add(new FrameSample());
                }
            }

            sampleBatch.setSampleData(frameSamples);
            if (monitorCallback != null) {
                monitorCallback.callBack(sampleBatch);
            }

        } catch (Exception E) {
            // Any JSON error is printed and the batch is dropped, so monitorCallback receives
            // nothing for that event.
            E.printStackTrace();
        }
    }

    /**
     * A linear scan over streamIds that compares preview references. The local preview has no
     * StreamInfo, so it yields null.
     */
    private String findIdByPreview(ZmsEnginePreview preview){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{preview}, this, changeQuickRedirect, false, 27912, new Class[]{ZmsEnginePreview.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String streamId = null;
        for (String id : streamIds) {
            StreamInfo holder = getStreamHolder(id);
            if (holder != null && holder.preview != null) {
                if (holder.preview == preview) {
                    streamId = id;
                    break;
                }
            }
        }
        return streamId;
    }

    /**
     * The same reference scan over pull streams. A stream whose id has already left streamIds
     * yields null.
     */
    private String findIdByStream(ZmsEngineInputStream stream){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stream}, this, changeQuickRedirect, false, 27913, new Class[]{ZmsEngineInputStream.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String streamId = null;
        for (String id : streamIds) {
            StreamInfo holder = getStreamHolder(id);
            if (holder != null && holder.pullStream != null) {
                if (holder.pullStream == stream) {
                    streamId = id;
                    break;
                }
            }
        }
        return streamId;
    }

    /**
     * Runs after either side finishes and reports only when both sides agree. For example, the
     * engine succeeds first while instanceSeq is 1, so nothing is reported; the manager then sets
     * 2, and its call reports onInitSuccess.
     */
    private void checkInitResult(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27914, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //activity是否引用已经被释放
        if (UnionPlayerUtil.isActivityInvalid(activity)) {
            return;
        }
        UnionPlayerUtil.streamLogger.e("init",logBuilder.toString());
        if(engineVersion == 2 && instanceSeq == 2){
            UnionPlayerUtil.streamLogger.e("init", "");
            UnionPlayerUtil.logMessage("");
            if(listener != null) {
                listener.onInitSuccess();
            }
            // Resetting to 0 keeps a later call from reporting the same result again.
            engineVersion = 0;
        }
        // Mixed results, such as engine success with manager failure, match neither branch and are
        // not reported.
        if(engineVersion == 3 && instanceSeq == 3){
            UnionPlayerUtil.logMessage("");
            UnionPlayerUtil.streamLogger.e("init","");
            if(listener != null) {
                listener.onInitError(-1,logBuilder.toString());
            }
            engineVersion = 0;
        }
    }

    private boolean previewing = false;

    private int preFrameCnt = 0;

    private boolean micDisabled = false;


    /**
     * Must run before the other entry points: it creates callbackHandler, stores config and builds
     * the engine that the rest of the class dereferences.
     */
    @Override
    public void startWithScale(StreamConfig config, String apiServer, String msgHttpServer, final StreamStats stats) {
        UnionPlayerUtil.streamLogger.e("init", "configJson = " + config);
        // Posts from the engine, manager and device callbacks land on the main thread through this
        // handler.
        callbackHandler = new Handler(Looper.getMainLooper());

        // The log callback is registered only when initSdk returns 0, but the engine is created
        // either way.
        int ret = ZmsSdk.initSdk(activity);
        if (ret == 0) {
            boolean isArcLogOpen = config.useArcLog;
            UnionPlayerUtil.streamLogger.i("init", "流媒体使用arclog开关:" + isArcLogOpen);
            ZmsSdk.setArcLogCallback(this, isArcLogOpen);

        }
        MicStreamPublisher.this.config = config;
        UnionPlayerUtil.streamLogger.e("init", "");
        // Fixed for this start; every teacher-stream operation looks up configMap by this value.
        teacherId = MicStreamPublisher.this.config.teacherId;


        // The engine is registered with ZmsEngineHolder, and reconnect sets the holder back to
        // null.
        engine = new ZmsEngine(zmsRunningEvent);
        ZmsEngineHolder.getInstance().setEngine(engine);
        ZmsEngineConfig zmsEngineConfig = new ZmsEngineConfig();
        zmsEngineConfig.roomId = MicStreamPublisher.this.config.roomId;
        // userId must be numeric. Long.parseLong throws NumberFormatException for anything else,
        // before initEngine runs.
        long teacherIdLong = Long.parseLong(MicStreamPublisher.this.config.userId);
        zmsEngineConfig.userId = teacherIdLong;

        String logPath = UnionPlayerUtil.getLogFilePath("");
        zmsEngineConfig.logPath = logPath;
        zmsEngineConfig.device = Build.MODEL;
        zmsEngineConfig.osVersion = "" + Build.VERSION.SDK_INT;
        // Any network other than Wi-Fi is sent as an empty net type.
        String netType = ClientInfo.isWifi() ? "wifi" : "";
        zmsEngineConfig.netType = netType;
        String version = AppContextHolder.getVersionName();
        zmsEngineConfig.appVersion = version;
        String appName = AppContextHolder.getAppName();
        zmsEngineConfig.appName = appName;
        zmsEngineConfig.liveRoomId = "" + MicStreamPublisher.this.config.liveRoomId;
        zmsEngineConfig.lessonId = "" + MicStreamPublisher.this.config.lessonId;
        zmsEngineConfig.rtcUseDOH = config.rtcUseDOH;//是否使用doh
        zmsEngineConfig.useSoundtouch = config.useSoundtouch;//是否使用soundtouch

        zmsEngineConfig.deviceStatus = new DeviceStatusUtils(activity);


        zmsEngineConfig.xunjian = UnionPlayerUtil.debugEnabled;

        zmsEngineConfig.usePuclishNewAdd = MicStreamPublisher.this.config.usePublishNewAdd;


        // The 640x480 camera profile is set only when requested; otherwise the engine config keeps
        // its own default profile.
        if (MicStreamPublisher.this.config != null && MicStreamPublisher.this.config.useCamera640x480) {
            zmsEngineConfig.cameraProfile = ZmsEngineCameraProfile.CameraProfile_640_480;
        }

        UnionPlayerUtil.streamLogger.d("init", "" + apiServer);
        UnionPlayerUtil.streamLogger.d("init", "" + msgHttpServer);
        // Empty server strings leave the engine config's own values in place.
        if (!TextUtils.isEmpty(apiServer)) {
            zmsEngineConfig.apiServer = apiServer;
        }

        if (!TextUtils.isEmpty(msgHttpServer)) {
            zmsEngineConfig.msgHttpServer = msgHttpServer;
        }

        // Marks the engine init as started. The success or failure event then overwrites it with 2
        // or 3.
        engineVersion = 1;

        // The log is emptied for each start, so onInitError carries only this attempt's messages.
        logBuilder.delete(0, logBuilder.length());
        logBuilder.append("");

        engine.initEngine(MicStreamPublisher.this.config.appId, MicStreamPublisher.this.config.appKey, zmsEngineConfig);

        // A manager left initialized by an earlier instance is reused, and checkInitResult then
        // waits only for the engine event. Otherwise instanceSeq drops to 1 and initManager runs.
        if (avSourceManager != null && instanceSeq == 2) {
            UnionPlayerUtil.streamLogger.e("init", "zmsManager 已经初始化成功");
            logBuilder.append("[manager] msg = 已经初始化成功;");
            checkInitResult();
        } else {
            instanceSeq = 1;
            initManager();
        }
        UnionPlayerUtil.logMessage("");
    }

    /**
     * Creates the static manager if needed and initializes it. The result is posted to
     * callbackHandler, where instanceSeq becomes 2 or 3 and checkInitResult runs.
     */
    private void initManager() {
        if (avSourceManager == null) {
            UnionPlayerUtil.streamLogger.e("init", "zmsManager 为空，开始创建");
            avSourceManager = new ZmsAVSourceManager();
        } else {
            UnionPlayerUtil.streamLogger.e("init", "");
        }
        avSourceManager.init(new InvokeResult() {
            @Override
            public void onResult(final int code, final String msg) {
                UnionPlayerUtil.streamLogger.e("init", "init manager result,code:" + code + ",msg:" + msg);
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Manager results go into the same log as engine results, so onInitError
                        // carries both.
                        logBuilder.append("[manager] code = ").append(code).append(", msg = ").append(msg).append(";");
                        if (code == 0) {
                            UnionPlayerUtil.streamLogger.e("init", "");
                            // Written on the main thread inside the post, so the checkInitResult
                            // call just below sees the new value.
                            instanceSeq = 2;
                        } else {
                            UnionPlayerUtil.streamLogger.e("init", "");
                            instanceSeq = 3;

                        }
                        checkInitResult();
                    }
                });
            }
        }, new AudioManagerCallback() {

            @Override
            public void onAudioManagerCallback(final int code, final String msg) {
                UnionPlayerUtil.streamLogger.e("init", "onAudioManagerCallback ,code:" + code + ",msg:" + msg);

                // Audio manager errors reach the listener as onSdkError on the main thread, apart
                // from the init result.
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSdkError(code, msg);
                        }
                    }
                });

            }
        });
    }


    @Override
    public void setEventListener(StreamEventListener listener) {
        this.listener = listener;
    }

    /**
     * Camera states kept in cameraStatus. OPENED and FAIL both count as finished for
     * isDeviceReady.
     */
    private final static int CAMERA_STATUS_NONE = 0;    //初始化，未开始打开设备
    private final static int CAMERA_STATUS_OPENING = 1; //正在打开摄像头
    private final static int CAMERA_STATUS_OPENED = 2;  //已经成功打开摄像头
    private final static int CAMERA_STATUS_FAIL = 3;    //摄像头打开失败
    /**
     * Microphone states kept in mediaErrorCount. MIC_END means success and END failure, and both
     * count as finished.
     */
    private final static int MEDIA_ERROR_COUNT_NONE = 0;    //初始化，未开始打开设备
    private final static int MEDIA_ERROR_COUNT_BEGIN = 1;   //视频和麦克风开始打开
    private final static int MEDIA_ERROR_COUNT_MIC_END = 2; //麦克风结束
    private final static int MEDIA_ERROR_COUNT_END = 3;     //打开过程结束

    /**
     * Opens camera and microphone asynchronously, and onDeviceOpened posts callback when the
     * second device finishes. It returns early while an open is running, calls back at once when
     * both devices are already open, and reports a camera error when no camera or camera source is
     * available.
     */
    private void openDevice(final ResultCallback callback, boolean isAEC) {
        UnionPlayerUtil.streamLogger.e("openDevice", "openDevice start");
        // A call made while an open is running is dropped together with its callback, so only the
        // first caller is notified.
        if (cameraStatus == CAMERA_STATUS_OPENING || mediaErrorCount == MEDIA_ERROR_COUNT_BEGIN) {
            UnionPlayerUtil.streamLogger.e("openDevice", "设备打开过程中，忽略");
            return;
        }
        // Only the fully successful state short-circuits. A finished but failed open, with FAIL or
        // END, falls through and opens the devices again.
        if (cameraStatus == CAMERA_STATUS_OPENED && mediaErrorCount == MEDIA_ERROR_COUNT_MIC_END) {
            UnionPlayerUtil.streamLogger.e("openDevice", "设备已经打开，直接回调");
            callbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.callback((Object) null);
                    }
                }
            });
            return;
        }
        // Each camera's desc is stored at its index. ss is read right after the loop, so the names
        // must already be filled in by then.
        int total = avSourceManager.getCamTotal();
        if (total == 0) {
            cameraStatus = CAMERA_STATUS_NONE;
            mediaErrorCount = MEDIA_ERROR_COUNT_NONE;
            UnionPlayerUtil.streamLogger.e("startPreview", "cameraTotal = 0, 推流失败");
            onCameraError();
            return;
        }
        final String[] ss = new String[total];
        for (int i = 0; i < total; i++) {
            final int idx = i;
            avSourceManager.getCamName(i, new DeviceInfoCallback() {
                @Override
                public void onGetDeviceCallback(String value, String desc) {
                    ss[idx] = desc;
                }
            });
        }


        // Both states move to in-progress before any source is created, so a call made during the
        // open returns at the top.
        cameraStatus = CAMERA_STATUS_OPENING;
        mediaErrorCount = MEDIA_ERROR_COUNT_BEGIN;
        String cameraId = null;
        // With two or more cameras, index 1 is chosen; with one, index 0. For example, three
        // cameras give ss[1].
        if (total >= 2) {
            cameraId = ss[1];
        } else {
            cameraId = ss[0];
        }

        videoSource = avSourceManager.createCameraSource(cameraId);


        // A null source resets both states to NONE and reports a camera error. The callback is not
        // called.
        if (videoSource == null) {
            cameraStatus = CAMERA_STATUS_NONE;
            mediaErrorCount = MEDIA_ERROR_COUNT_NONE;
            UnionPlayerUtil.streamLogger.e("startPreview", "cameraTotal = 0, 推流失败");
            onCameraError();
            return;
        }
        videoSource.start(new InvokeResult() {
            @Override
            public void onResult(int code, String msg) {
                UnionPlayerUtil.streamLogger.e("startPreview", "_camVideoSource start，code:" + code + ",msg:" + msg);
                // A result is ignored unless the camera is still opening, so a result that arrives
                // after releaseSources reset the state has no effect.
                if (cameraStatus == CAMERA_STATUS_OPENING) {
                    // With checkDeviceResult off, any code counts as opened. With it on, a nonzero
                    // code marks FAIL, which still counts as finished, so the callback runs
                    // anyway.
                    if (config.checkDeviceResult) {
                        if (code == 0) {
                            cameraStatus = CAMERA_STATUS_OPENED;
                        } else {
                            cameraStatus = CAMERA_STATUS_FAIL;
                        }
                    } else {
                        cameraStatus = CAMERA_STATUS_OPENED;
                    }
                    onDeviceOpened(callback);
                }
            }
        });

        // With the mic disabled, the microphone counts as done at once, and a completion check is
        // posted in case the camera has already finished.
        if (micDisabled) {
            // 不打开麦克风，直接视为麦克风打开结束
            audioSource = null;
            mediaErrorCount = MEDIA_ERROR_COUNT_MIC_END;
            final MicStreamPublisher publiser = this;
            callbackHandler.post(() -> publiser.openDeviceDeferred(callback));
        } else {
            // Microphone names are gathered the same way as camera names, and the first microphone
            // is used.
            total = avSourceManager.getMicTotal();
            final String[] tt = new String[total];
            for (int i = 0; i < total; i++) {
                final int idx = i;
                avSourceManager.getMicName(i, new DeviceInfoCallback() {
                    @Override
                    public void onGetDeviceCallback(String value, String desc) {
                        tt[idx] = desc;
                    }
                });
            }
            audioSource = avSourceManager.createMicSource(tt[0]);
            audioSource.start(new InvokeResult() {
                @Override
                public void onResult(int code, String msg) {
                    UnionPlayerUtil.streamLogger.e("startPreview", "_micAudioSource start，code:" + code + ",msg:" + msg);
                    // The camera's rule applies here too: only a result that arrives while the
                    // open is running counts, and checkDeviceResult decides whether a nonzero code
                    // becomes END.
                    if (mediaErrorCount == MEDIA_ERROR_COUNT_BEGIN) {
                        if (config.checkDeviceResult) {
                            if (code == 0) {
                                mediaErrorCount = MEDIA_ERROR_COUNT_MIC_END;
                            } else {
                                mediaErrorCount = MEDIA_ERROR_COUNT_END;
                            }
                        } else {
                            mediaErrorCount = MEDIA_ERROR_COUNT_MIC_END;
                        }
                        onDeviceOpened(callback);
                    }
                }
            });
        }
        // avSource is built right away, before either start result arrives, from whichever sources
        // exist now. With isAEC false the video source is left out.
        if (isAEC) {
            avSource = engine.createStreamAVSource(videoSource, audioSource);
        } else {
            avSource = engine.createStreamAVSource(null, audioSource);
        }
    }

    /**
     * Runs the completion check from callbackHandler for the mic-disabled path.
     */
    private void openDeviceDeferred(final ResultCallback callback) {
        onDeviceOpened(callback);
    }

    /**
     * Reports the camera failure, then tears down the local preview and sources through resume, so
     * a later openDevice starts again from NONE.
     */
    private void onCameraError() {
        previewing = false;
        UnionPlayerUtil.logMessage("");
        if (listener != null) {
            listener.onCameraOpenError();
        }
        resume();
    }

    /**
     * True once both devices have finished, whether or not they succeeded. For example, camera
     * FAIL with mic MIC_END is ready, so the callback runs even though the camera failed.
     */
    private boolean isDeviceReady() {
        return (cameraStatus == CAMERA_STATUS_OPENED || cameraStatus == CAMERA_STATUS_FAIL)
                && (mediaErrorCount == MEDIA_ERROR_COUNT_MIC_END || mediaErrorCount == MEDIA_ERROR_COUNT_END);
    }

    /**
     * Called from both start results. The call made by whichever finishes second passes the check
     * and posts the callback.
     */
    private void onDeviceOpened(final ResultCallback callback) {
        if (isDeviceReady()) {
            UnionPlayerUtil.streamLogger.e("openDevice", "设备打开成功");
            // previewing is what isRecording returns and what takeScreenShot requires.
            previewing = true;
            callbackHandler.post(() -> invokeCallback(callback));
        }
    }

    private static void invokeCallback(ResultCallback callback) {
        if (callback != null) {
            callback.callback((Object) null);
        }
    }

    /**
     * Stops and drops the local sources and resets both device states to NONE, so the next
     * openDevice reopens everything. avSource is only dereferenced, not stopped.
     */
    private void releaseSources() {
        if (videoSource != null) {
            videoSource.stop();
            videoSource = null;
        }

        if (audioSource != null) {
            audioSource.stop();
            audioSource = null;
        }

        if (avSource != null) {
            avSource = null;
        }

        cameraStatus = CAMERA_STATUS_NONE;
        mediaErrorCount = MEDIA_ERROR_COUNT_NONE;

    }

    /**
     * Detaches the local view's callback, so no later surface event starts or stops the released
     * preview.
     */
    private void releaseSurface() {
        if (surfaceView != null) {
            surfaceView.getHolder().removeCallback(surfaceCallback);

        }
        surfaceCallback = null;

    }
    /**
     * Counter for getDuration's periodic logging; it goes back to 0 when it reaches 100.
     */
    private int connectCount = 0;
    /**
     * The last value given to setVideoAudio, which isBuffering returns. reconnect sets it back to
     * true.
     */
    private boolean audioEnabled = true;
    /**
     * Checked by configureView to skip a second publish; clearCache resets it to false.
     */
    private boolean published = false;

    //0:默认状态，1:hand状态（需要连接），2：讲话状态
    private int pushState = 0;
    /**
     * Written only by setAudioEnabled, despite that method's name.
     */
    private boolean needStartPreviewAfterPush = true;

    /**
     * Starts a mic connect. It tears down any earlier connect or talk, sets pushState to 1, rearms
     * the checker for both completions and connects a push stream once the devices are open.
     */
    @Override
    public void stop() {
        UnionPlayerUtil.streamLogger.e("stream_mic", "startConnectMic, 当前推流状态为（0默认1举手中2推流中）：" + pushState);
        // A second call while raising a hand or talking first tears down the old stream. For
        // example, pushState 2 triggers clearCache, which sets it to 0 and nulls outputStream, so
        // the connect below creates a fresh stream before the state becomes 1.
        if (pushState > 0) {
            clearCache();
        }
        pushState = 1;
        // The checker and its buffer list are built once and reused; start() rearms the checker on
        // every call.
        if (micChecker == null) {
            List<MicStreamManager.NamedBuffer> checkBufferList = new ArrayList<>();
            checkBufferList.add(changeConBuffer);
            checkBufferList.add(mainBuffer);
            micChecker = new MicStreamManager("stream_mic_checker", checkBufferList);
        }
        micChecker.start();
        // Connecting waits for the device-open callback; this path passes false, whereas the
        // preview and plain publish paths pass true.
        openDevice(o -> {
            connectOutputStream(o);
        }, false);
    }

    /**
     * Device-open callback of the mic connect. It connects the push stream without publishing and
     * asks the teacher stream to enter prepare mode; the confirmation of that mode completes the
     * second checker condition.
     */
    private void connectOutputStream(Object o) {
        UnionPlayerUtil.streamLogger.e("stream_mic", "startConnectMic, open device");
        PushStreamOptions options = new PushStreamOptions();
        options.protocol = "zrtc";
        options.mediaInfoReliable = false;
        options.avSource = avSource;
        // Reuses a stream left by doPublish, so the options built above are applied only when a
        // new stream is created.
        if (outputStream == null) {
            UnionPlayerUtil.streamLogger.e("stream_mic", "startConnectMic, outputStream创建一次");
            outputStream = engine.createPushStream(buildStreamId(config.userId), options);
        }else {
            UnionPlayerUtil.streamLogger.e("stream_mic", "startConnectMic, outputStream不创建");
        }
        // If createPushStream returned null, connecting is skipped, but the teacher stream is
        // still moved to prepare mode below.
        if (outputStream != null) {
            outputStream.connect();
            UnionPlayerUtil.streamLogger.e("stream_mic", "startConnectMic, do connect");
        }
        // The teacher's stream is looked up by teacherId; a missing holder or stream only logs,
        // leaving that stream's mode unchanged.
        StreamInfo streamInfo = getStreamHolder(teacherId);
        if (streamInfo == null || streamInfo.pullStream == null) {
            UnionPlayerUtil.streamLogger.e("stream_mic", "startConnectMic, 获取老师的id为空，不切换老师流模式");
        } else {
            streamInfo.pullStream.setStreamMode(ZmsEngineStreamMode.STREAM_MODE_PREPARE);
        }
    }

    private void notifyMicConnectSuccess() {
        UnionPlayerUtil.streamLogger.e("stream_mic", "startConnectMic, 获取老师的id为空，不切换老师流模式");
        if (listener != null) {
            listener.onMicConnectSuccess();
        }
    }

    private void notifyMicConnectFail(int errorCode, String errorMsg) {
        if (listener != null) {
            listener.onMicConnectFail(errorCode, "连接失败: " + errorMsg);
        }
    }

    private void notifyMicPushFail(int errorCode, String errorMsg) {
        if (listener != null) {
            listener.onMicPushFail(errorCode, "推流失败: " + errorMsg);
        }
    }

    /**
     * Second mic step. It publishes the connected push stream and switches the teacher stream to
     * real mode, whose confirmation reports onMicPushSuccess to the listener.
     */
    @Override
    public void startPublishMic() {
        UnionPlayerUtil.streamLogger.e("stream_mic", "startPublishMic, 开始推语音流, 当前推流状态为（0默认1举手中2推流中）：" + pushState);
        // The state becomes 2 even when no output stream exists yet, for example if stop() has not
        // run or its device callback has not fired.
        pushState = 2;
        if (outputStream != null) {
            outputStream.publish();
        }
        StreamInfo streamInfo = getStreamHolder(teacherId);
        if (streamInfo == null || streamInfo.pullStream == null) {
            UnionPlayerUtil.streamLogger.e("stream_mic", "startPublishMic, 获取老师的id为空，不切换老师流模式");
        } else {
            streamInfo.pullStream.setStreamMode(ZmsEngineStreamMode.STREAM_MODE_REAL);
        }
    }

    /**
     * Ends a mic session: pushState goes back to 0, the push stream and local sources are torn
     * down, and the teacher stream returns to default mode.
     */
    @Override
    public void clearCache() {
        UnionPlayerUtil.streamLogger.e("stream_mic", "stopPublishMic, userId = " + config.userId);
        // The checker is stopped before the stream is released, so it does not keep running during
        // teardown.
        if (micChecker != null) {
            micChecker.stop();
        }
        pushState = 0;
        // The stream is stopped before it is released to the engine. Nulling it afterwards makes
        // the next connect or publish create a new one.
        if (outputStream != null) {
            outputStream.stop();
            engine.releasePushStream(outputStream);
        }
        releaseSources();
        outputStream = null;
        // Lets a later configureView call publish again.
        published = false;
        StreamInfo streamInfo = getStreamHolder(teacherId);
        if (streamInfo == null || streamInfo.pullStream == null) {
            UnionPlayerUtil.streamLogger.e("stream_mic", "stopPublishMic, 获取老师的id为空，不切换老师流模式");
        } else {
            streamInfo.pullStream.setStreamMode(ZmsEngineStreamMode.STREAM_MODE_DEFAULT);
        }
    }

    /**
     * Returns the local preview view and starts opening the devices. The preview is bound in
     * surfaceCreated, or when a later plain publish connects while the surface is valid.
     */
    @Override
    public SurfaceView getSurfaceView() {
        UnionPlayerUtil.streamLogger.e("startPreview", "start");
        // The view is built once and reused, but openDevice and the holder callback registration
        // below run on every call.
        if (surfaceView == null) {
            surfaceView = new SurfaceView(activity);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            surfaceView.setLayoutParams(lp);
            UnionPlayerUtil.streamLogger.e("startPreview", "surface create");
        }
        // onFirstFrameCaptured is reported when the device-open callback runs.
        openDevice(new ResultCallback() {
            @Override
            public void callback(Object o) {
                if (listener != null) {
                    listener.onFirstFrameCaptured();
                }
            }
        }, true);
        UnionPlayerUtil.streamLogger.e("startPreview", "open device");
        surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                UnionPlayerUtil.streamLogger.e("startPublish", "surfaceCreated");
                logSurfaceState("surfaceCreated", config.userId, holder);
                // Preview rendering waits until the surface exists, because the render is bound to
                // holder.getSurface().
                startLocalPreview(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                UnionPlayerUtil.streamLogger.e("startPublish", "surfaceChanged");
                logSurfaceState("surfaceChanged", config.userId, holder);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                UnionPlayerUtil.streamLogger.e("startPublish", "surfaceDestroyed");
                logSurfaceState("surfaceDestroyed", config.userId, holder);
                // Only rendering stops; the preview object is kept, so the next surfaceCreated
                // rebinds a new render instead of building a new preview.
                if (preview != null) {
                    preview.stopRender();
                }
            }
        };
        surfaceView.getHolder().addCallback(surfaceCallback);
        // Tags the view with the user id, so the view can later be matched to its user.
        surfaceView.setTag(config.userId);
        return surfaceView;
    }

    @Override
    public SurfaceView getPreviewView() {
        // Sets micDisabled, then returns the same view that getSurfaceView builds.
        micDisabled = true;
        return getSurfaceView();
    }

    @Override
    public void setAudioEnabled(boolean enabled) {
        this.needStartPreviewAfterPush = enabled;
    }

    /**
     * Binds the local preview to holder's surface. The preview's source is avSource, so openDevice
     * must already have set it.
     */
    private void startLocalPreview(SurfaceHolder holder) {
        // When a preview already exists, for example after the surface was destroyed and
        // recreated, only a new render for the new surface is swapped in.
        if (preview != null) {
            UnionPlayerUtil.streamLogger.e("startPublish", "localPreview 切换绑定");
            videoRender = engine.createStreamAVRender(holder.getSurface());
            preview.changeVideoRender(videoRender);
        } else {
            UnionPlayerUtil.streamLogger.e("startPublish", "localPreview 开始创建渲染");
            videoRender = engine.createStreamAVRender(holder.getSurface());
            // The true flag is passed only for the local preview; both remote binding paths pass
            // false.
            preview = engine.createPreview(avSource, videoRender, true);
            // If createPreview returns null, preview stays null and the next surfaceCreated tries
            // to create it again.
            if (preview != null) {
                preview.start();
                // The render frequency is changed only when ReduceConfig allows it; the returned
                // success flag is only logged.
                if (ReduceConfig.isReduceBufferEnabled(2)) {
                    boolean isReduceExperienceSuccess = preview.setRenderFrequency(2);
                    UnionPlayerUtil.streamLogger.e("startPublish", "本地预览 isReduceExperienceSuccess  " + isReduceExperienceSuccess);
                }
            }
        }
    }

    private void logSurfaceState(String message, String userId, SurfaceHolder holder) {
        // A null holder is logged as an empty surface.
        ZmsUtils.printLog(message + ":" + (holder != null ? holder.getSurface() : "") + ", userId = " + userId);
    }

    /**
     * Entry point for plain publishing. doPublish does the work once the devices are open.
     */
    @Override
    public void configureView(StreamViewConfig streamViewConfig, boolean pushAudio, boolean forcePush) {
        UnionPlayerUtil.streamLogger.e("startPublish", config.userId + ", pushAudio: " + pushAudio + ", forcePush: " + forcePush);
        // Once the published flag is set, later calls return here; streamViewConfig and forcePush
        // are only logged.
        if (published) {
            UnionPlayerUtil.streamLogger.e("startPublish", "已经推流成功不处理");
            return;
        }
        doPublish(pushAudio);
    }

    /**
     * Publishes after openDevice finishes, with the camera included (isAEC true). The push stream
     * is created, started and muted inside the callback, which runs on callbackHandler.
     */
    private void doPublish(boolean isAudioPublish) {
        openDevice(new ResultCallback() {
            @Override
            public void callback(Object o) {
                // The callback can run after other calls have changed state, so it returns early
                // if engine has become null.
                if (engine == null) {
                    UnionPlayerUtil.streamLogger.e("startPublish", "已经release，返回");
                    return;
                }
                UnionPlayerUtil.streamLogger.e("startPublish", "doPublish");
                PushStreamOptions options = new PushStreamOptions();
                options.protocol = "zrtc";
                options.mediaInfoReliable = false;
                options.avSource = avSource;
                // Super definition is requested only on this path; connectOutputStream never sets
                // a definition.
                if (config != null && config.superDefinition) {
                    options.definitionNo = ZmsEngineStreamDefinition.DEFINITION_SUPER;
                }
                // If connectOutputStream already created the stream, these options, including
                // super definition, are not applied.
                if (outputStream == null) {
                    UnionPlayerUtil.streamLogger.e("startPublish", "outputStream创建一次");
                    outputStream = engine.createPushStream(buildStreamId(config.userId), options);
                }else {
                    UnionPlayerUtil.streamLogger.e("startPublish", "outputStream不创建");
                }
                // Logs whether the stream is null, so true means creation failed.
                UnionPlayerUtil.streamLogger.e("startPublish", "outputStream = " + (outputStream == null));

                if (outputStream != null) {
                    // This path calls start(), whereas the mic path uses connect() and then
                    // publish().
                    outputStream.start();
                }
                // Muting is the inverse of the audio flag, so pushAudio true leads to
                // setMute(false).
                setMute(!isAudioPublish);
            }
        },true);
    }
    /**
     * Second surfaces, created only for split content and also reused per stream id.
     */
    private HashMap<String, SurfaceView> previewViews = new HashMap<>();

    private int audioLength = 0;
    /**
     * Set when teacher monitoring is switched on. realUnSubscribe then switches monitoring off on
     * each pull stream it stops.
     */
    private boolean monitoring = false;


    /**
     * Tears down publishing: stops the push stream, hands it back to the engine, releases sources,
     * then clears outputStream and the busy flag; with no push stream it still releases sources
     * and clears the flag.
     */
    @Override
    public void startRecordAudio() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27934, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.streamLogger.e("stopPublish", config.streamId);
        if (outputStream != null) {
            outputStream.stop();
            engine.releasePushStream(outputStream);
        }
        releaseSources();
        outputStream = null;
        // isMuted returns this flag, so it reads false after this call.
        isEngineBusy = false;
    }

    /**
     * Runs the same publishing teardown as startRecordAudio.
     */
    @Override
    public void flush() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27935, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startRecordAudio();
    }

    /**
     * Stops the local preview, releasing the surface before stopping the preview and returning it
     * to the engine, then clears the preview fields; releaseSources runs even when no preview
     * exists.
     */
    @Override
    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27936, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.streamLogger.e("stopPreview", config.streamId);
        if (preview != null) {
            releaseSurface();
            preview.stop();
            engine.releasePreview(preview);
            previewing = false;
            preview = null;
            // surfaceView is dropped only when a preview exists, so the next getSurfaceView builds
            // a fresh view.
            surfaceView = null;
        }
        releaseSources();
    }

    /**
     * Records the protocol choice and resolution in the stream's StreamInfo, creating it on first
     * use, and lets subscribeStreamView produce the view.
     */
    @Override
    public SurfaceView startPlayWithOptions(String streamId, String sessionId, RemoteStreamInfo resolution, boolean isRtmp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{streamId, sessionId, resolution, new Byte(isRtmp ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27937, new Class[]{String.class, String.class, RemoteStreamInfo.class, Boolean.TYPE}, SurfaceView.class);
        if (proxy.isSupported) {
            return (SurfaceView) proxy.result;
        } else if (isInvalidStreamId(streamId)) {
            return null;
        } else {
            UnionPlayerUtil.streamLogger.e("subscribeRtcStream", "streamId = " + streamId + ", sessionId: " + sessionId + ", resolution: " + resolution);
            // setUrl first unsubscribes the id if it is already subscribed. A repeated call
            // therefore replaces the old holder callback instead of adding a second one.
            setUrl(streamId);
            StreamInfo streamInfo = this.configMap.get(streamId);
            // RTMP only when both the caller and the config allow it: isRtmp true with
            // config.useRtmp false gives false.
            boolean withRtmp = isRtmp && this.config.useRtmp;
            if (streamInfo == null) {
                streamInfo = new StreamInfo(withRtmp);
                this.configMap.put(streamId, streamInfo);
            } else {
                streamInfo.isRtmp = withRtmp;
            }

            // subscribeStreamView reads resolution to pick the engine definition.
            streamInfo.resolution = resolution;
            return this.subscribeStreamView(streamInfo, streamId);
        }
    }

    /**
     * Subscribes a stream to one main surface and, for split content, a second surface. It starts
     * the pull at once but defers rendering to the surface callbacks. The returned array always
     * has two slots; the second is null without a split.
     */
    @Override
    public SurfaceView[] startMultiView(String streamId, SplitContent split, String sessionId, RemoteStreamInfo resolution) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{streamId, split, sessionId, resolution}, this, changeQuickRedirect, false, 27938, new Class[]{String.class, SplitContent.class, String.class, RemoteStreamInfo.class}, SurfaceView[].class);
        if (proxy.isSupported) {
            return (SurfaceView[]) proxy.result;
        } else if (isInvalidStreamId(streamId)) {
            return null;
        } else {
            UnionPlayerUtil.streamLogger.e("subscribeTeacherStream", "streamId = " + streamId + ", sessionId: " + sessionId + ", resolution: " + resolution);
            UnionPlayerUtil.streamLogger.e("subscribeTeacherStream", "splitContent = " + split);
            // The same unsubscribe step as in the other subscribe entry points, so a
            // resubscription starts from a stopped stream.
            setUrl(streamId);
            StreamInfo info = configMap.get(streamId);
            if (info == null) {
                // Here the protocol comes from config.useRtmp alone, overwriting any choice an
                // earlier startPlayWithOptions stored for this id.
                info = new StreamInfo(config.useRtmp);
                configMap.put(streamId, info);
            } else {
                info.isRtmp = config.useRtmp;
            }
            info.resolution = resolution;
            // Removing the id from pendingIds makes getStreamInfo report SUBSCRIBED until a new
            // first frame arrives.
            pendingIds.remove(streamId);
            streamIds.add(streamId);
            SurfaceView surfaceView = surfaceViews.get(streamId);
            if (surfaceView == null) {
                surfaceView = new SurfaceView(activity);
                // Both dimensions are MATCH_PARENT, so the view fills whatever container the
                // caller adds it to.
                surfaceView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                surfaceViews.put(streamId, surfaceView);
            }

            SurfaceView previewView = null;
            // Without split content, previewView stays null, so no second callback is registered
            // and the returned array's second slot is null.
            if (split != null && split.isSplit) {
                previewView = previewViews.get(streamId);
                if (previewView == null) {
                    previewView = new SurfaceView(activity);
                    previewView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    previewViews.put(streamId, previewView);
                }
            }
            // Protocol, definition settings, host flag and meeting mode are all fixed here, before
            // the pull stream is created.
            PullStreamOptions options = new PullStreamOptions();
            if (info.isRtmp) {
                options.protocol = "rtmp";
            } else {
                options.protocol = "zrtc";
            }
            options.definitionConfigString = config.definitionConfigString;
            options.definitionGray = config.definitionGray;
            options.urlJsonString = config.urlJsonString;
            //support mediaInfo
            options.mediaInfoReliable = true;
            options.mediaSideInfoListener = mediaSideInfoListener;
            options.isHost = streamId.equals(teacherId);
            options.meetingMode = liveMode;
            UnionPlayerUtil.streamLogger.e("subscribeTeacherStream", "pull resolution type " + info.resolution);

            // Maps the requested resolution to an engine definition; any other value, null
            // included, falls through to NONE_STANDARD.
            if (info.resolution == RemoteStreamInfo.RTC_HD) {
                options.definitionNo = ZmsEngineStreamDefinition.DEFINITION_HIGH;
            } else if (info.resolution == RemoteStreamInfo.RTC_SD) {
                options.definitionNo = ZmsEngineStreamDefinition.DEFINITION_STANDARD;
            } else if (info.resolution == RemoteStreamInfo.RTC_FHD) {
                options.definitionNo = ZmsEngineStreamDefinition.DEFINITION_SUPER;
            } else if (info.resolution == RemoteStreamInfo.RTC_AUTO) {
                options.definitionNo = ZmsEngineStreamDefinition.DEFINITION_AUTO;
            } else {
                options.definitionNo = ZmsEngineStreamDefinition.NONE_STANDARD;
            }

            // The pull stream is created only once per StreamInfo; a resubscription reuses it,
            // updates its definition and starts it again.
            if (info.pullStream == null) {
                //创建拉流源
                info.pullStream = engine.createPullStream(buildStreamId(streamId), options);
            }
            info.pullStream.setStreamDefinition(options.definitionNo);
            if (info.pullStream != null) {
                info.pullStream.start();
            }
            // The listener is told about the subscription once the pull has started, before any
            // surface is bound.
            if (listener != null) {
                listener.onSubscribe();
            }


            // Monitoring needs three things: the reduce mode off, the monitor's loop limit
            // enabled, and the id equal to teacherId. It then samples at the monitor's interval.
            lowFrameRateMode = ReduceConfig.isReduceBufferEnabled(1);
            if (lowFrameRateMode) {
                UnionPlayerUtil.streamLogger.e("subscribe teacher", "开启了降帧策略，不进行流媒体卡顿监控  ");
            } else if (MediaMonitor.holder.getInstance().isEnabled() && streamId.equals(teacherId)) {
                int sampleInterval = MediaMonitor.holder.getInstance().getLoopLimit();
                UnionPlayerUtil.streamLogger.e("subscribe teacher", "SampleInterval  " + sampleInterval);
                info.pullStream.setMonitoringSwitch(true, sampleInterval);
                monitoring = true;
            }


            // Both flags are cleared so neither surface counts as ready until its surfaceCreated
            // fires through these callbacks.
            firstReady = false;
            previewing2 = false;
            // Captured so the callbacks, which run later on surface events, bind this StreamInfo.
            StreamInfo streamInfoRef = info;
            info.surfaceHolderCallback = new SurfaceHolder.Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 28057, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    UnionPlayerUtil.streamLogger.e("subscribe teacher", streamId + ", surfaceCreated");
                    // Set before binding so that bindRenderers includes the main surface.
                    MicStreamPublisher.this.firstReady = true;
                    MicStreamPublisher.this.logSurfaceState("surfaceCreated", streamId, holder);
                    // With a null split, the geometry reads in bindRenderers throw and are caught,
                    // which leaves the mode with a surface but no size or position.
                    MicStreamPublisher.this.bindRenderers(streamInfoRef, split, streamId);
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    if (PatchProxy.proxy(new Object[]{holder, new Integer(format), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 28058, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    UnionPlayerUtil.streamLogger.e("subscribe teacher", streamId + ", surfaceChanged");
                    MicStreamPublisher.this.logSurfaceState("surfaceChanged", streamId, holder);
                    // Before bindRenderers has created a preview, size changes are only logged.
                    if (streamInfoRef.preview != null) {
                        streamInfoRef.preview.setRenderSize(width, height, true);
                    }

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 28059, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    UnionPlayerUtil.streamLogger.e("subscribe teacher", streamId + ", surfaceDestroyed");
                    // Clearing the flag keeps the main surface out of any later bind triggered by
                    // the second surface.
                    MicStreamPublisher.this.firstReady = false;
                    MicStreamPublisher.this.logSurfaceState("surfaceDestroyed", streamId, holder);
                    if (streamInfoRef.preview != null) {
                        // The main surface passes false. The preview itself lives on until
                        // realUnSubscribe.
                        streamInfoRef.preview.renderDestory(false);
                    }

                }
            };
            surfaceView.getHolder().addCallback(info.surfaceHolderCallback);
            if (previewView != null) {
                info.previewCallback = new SurfaceHolder.Callback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void surfaceCreated(SurfaceHolder holder) {
                        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 28060, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        UnionPlayerUtil.streamLogger.e("subscribe teacher second", streamId + ", surfaceCreated");
                        // Set before binding so the second surface joins the render set, rebinding
                        // the preview if the main surface already created it.
                        MicStreamPublisher.this.previewing2 = true;
                        MicStreamPublisher.this.logSurfaceState("surfaceCreated", streamId, holder);
                        MicStreamPublisher.this.bindRenderers(streamInfoRef, split, streamId);
                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                        if (PatchProxy.proxy(new Object[]{holder, new Integer(format), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 28061, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }

                        UnionPlayerUtil.streamLogger.e("subscribe teacher second", streamId + ", surfaceChanged");
                        MicStreamPublisher.this.logSurfaceState("surfaceChanged", streamId, holder);
                        if (streamInfoRef.preview != null) {
                            // The second surface passes the opposite flags to the main one: false
                            // here and true on destroy.
                            streamInfoRef.preview.setRenderSize(width, height, false);
                        }
                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder holder) {
                        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 28062, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MicStreamPublisher.this.previewing2 = false;
                        UnionPlayerUtil.streamLogger.e("subscribe teacher second", streamId + ", surfaceDestroyed");
                        MicStreamPublisher.this.logSurfaceState("surfaceDestroyed", streamId, holder);

                        if (streamInfoRef.preview != null) {
                            streamInfoRef.preview.renderDestory(true);
                        }

                    }
                };
                previewView.getHolder().addCallback(info.previewCallback);
            } else {
                info.previewCallback = null;
            }

            // The caller must attach these views; binding happens only when their surfaces are
            // created.
            return new SurfaceView[]{surfaceView, previewView};
        }
    }


    /**
     * Builds a render set from the surfaces whose flags are set, placed by the split's main and
     * second geometry. If the stream has no preview yet, it creates source, preview and renders
     * and starts the preview. Otherwise it swaps the new renders into the running preview.
     * Example: the main surface appears first, so a preview starts rendering only there; then the
     * second surface appears and both surfaces are rebound into that preview.
     */
    private void bindRenderers(StreamInfo info, SplitContent split, String streamId) {
        if (PatchProxy.proxy(new Object[]{info, split, streamId}, this, changeQuickRedirect, false, 27939, new Class[]{StreamInfo.class, SplitContent.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.streamLogger.e("subscribe teacher", "isFirstReady = " + firstReady + ", isSecondReady = " + previewing2);

        SurfaceMode mSurfaceMode = null;
        // Any exception while filling the mode is logged, and binding goes on with whichever
        // fields were set before it.
        try {
            mSurfaceMode = new SurfaceMode();
            mSurfaceMode.enableWaterMark = config.enableWaterMark;
            mSurfaceMode.uid = config.uid;
            if (firstReady) {
                //设置绘制以及 绘制的位置
                mSurfaceMode.surface = surfaceViews.get(streamId).getHolder().getSurface();
                mSurfaceMode.with = split.mainSplitInfo.width;
                mSurfaceMode.hight = split.mainSplitInfo.height;
                mSurfaceMode.x = split.mainSplitInfo.x;
                mSurfaceMode.y = split.mainSplitInfo.y;
                mSurfaceMode.tag_id = streamId;
            }
            if (previewing2) {
                //设置绘制以及 绘制的位置
                mSurfaceMode.surface_second = previewViews.get(streamId).getHolder().getSurface();
                mSurfaceMode.with_second = split.secondSplitInfo.width;
                mSurfaceMode.hight_second = split.secondSplitInfo.height;
                mSurfaceMode.x_second = split.secondSplitInfo.x;
                mSurfaceMode.y_second = split.secondSplitInfo.y;
                // Both branches write the same tag_id, so the order does not matter.
                mSurfaceMode.tag_id = streamId;
            }
        } catch (Exception e) {
            UnionPlayerUtil.streamLogger.e("subscribe teacher", "拉流创建过程中异常", e);
        }

        // An existing preview keeps its source and pull stream; only the render set is replaced.
        if (info.preview != null) {
            UnionPlayerUtil.streamLogger.e("subscribe teacher", info.streamId + ", 预览不为空，重新绑定");
            // The new render set replaces the stored one; the old renders are not released here.
            info.renders = engine.createStreamAVWithRenders(mSurfaceMode);
            info.preview.changeVideoRender(info.renders);
        } else {
            UnionPlayerUtil.streamLogger.e("subscribe teacher", info.streamId + ", 预览为空，开始绑定");
            info.renders = engine.createStreamAVWithRenders(mSurfaceMode);
            // The source wraps the pull stream that startMultiView created, so this branch
            // requires that pull stream to exist.
            info.source = engine.createStreamAVSource(info.pullStream);
            // false marks a remote preview, as in bindStreamPreview.
            info.preview = engine.createPreview(info.source, info.renders, false);
            if (info.preview != null) {
                info.preview.start();

                // The reduced render frequency applies only when the preview is created; a rebind
                // leaves it as it is.
                if (lowFrameRateMode) {
                    boolean reduceExperienceSuccess = info.preview.setRenderFrequency(2);
                    UnionPlayerUtil.streamLogger.e("subscribe teacher", " 老师 reduceExperienceSuccess  " + reduceExperienceSuccess);
                }

            }
        }
    }

    /**
     * Plays a stream from explicit URLs. A new entry is built with true as its first argument. An
     * existing entry only gets its URLs replaced, and its protocol flag is left unchanged.
     */
    @Override
    public SurfaceView startPlayUrls(String streamId, String[] urls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{streamId, urls}, this, changeQuickRedirect, false, 27940, new Class[]{String.class, String[].class}, SurfaceView.class);
        if (proxy.isSupported) {
            return (SurfaceView) proxy.result;
        } else if (isInvalidStreamId(streamId)) {
            return null;
        } else {
            UnionPlayerUtil.streamLogger.e("subscribeRtmpStreamId", "streamId: " + streamId + ", urls: " + urls);
            setUrl(streamId);
            StreamInfo streamInfo = this.configMap.get(streamId);
            if (streamInfo == null) {
                streamInfo = new StreamInfo(true, urls);
                this.configMap.put(streamId, streamInfo);
            } else {
                streamInfo.urls = urls;
            }

            return this.subscribeStreamView(streamInfo, streamId);
        }
    }
    /**
     * Decodes length bytes from offset as UTF-8 and returns null only if the platform rejects the
     * charset name; the error is printed, not rethrown.
     */
    public static String decodeUtf8(byte[] data, int offset, int length) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, new Integer(offset), new Integer(length)}, null, changeQuickRedirect, true, 27941, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // An offset or length outside data throws IndexOutOfBoundsException from the String
            // constructor, and it is not caught here.
            return new String(data, offset, length, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
    private StreamCallback callback;
    /**
     * Joins the configured prefix and the bare id with an underscore, for example prefix "room"
     * and sid "7" give "room_7"; this is the id handed to createPullStream.
     */
    private String buildStreamId(String sid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sid}, this, changeQuickRedirect, false, 27942, new Class[]{String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : config.streamPrefix + "_" + sid;
    }

    // Strips the prefix part of a "prefix_id" stream id.
    private String extractStreamId(String streamId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 27943, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Only an id that splits into exactly two parts is cut, so "room_7" gives "7" while
        // "a_b_c", "plain" or an empty string come back unchanged.
        if (!TextUtils.isEmpty(streamId) && streamId.contains("_")) {
            String[] parts = streamId.split("_");
            if (parts.length == 2) {
                return parts[1];
            }
        }
        return streamId;
    }

    /**
     * Returns the view to show for streamId and starts its pull stream; actual drawing only begins
     * later, when the view's surface is created and the callback below binds a preview.
     */
    private SurfaceView subscribeStreamView(StreamInfo streamInfo, final String streamId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{streamInfo, streamId}, this, changeQuickRedirect, false, 27944, new Class[]{StreamInfo.class, String.class}, SurfaceView.class);
        if (proxy.isSupported) {
            return (SurfaceView) proxy.result;
        }
        // streamInfo2 is captured by the surface callback below, so later surface events act on
        // this entry even if configMap changes.
        final StreamInfo streamInfo2 = streamInfo;
        // Moving the id out of pendingIds and into streamIds is what lets setUrl find and tear it
        // down later.
        this.pendingIds.remove(streamId);
        this.streamIds.add(streamId);
        // The view is reused per id, so a resubscription returns the same SurfaceView with a new
        // callback attached.
        SurfaceView view = this.surfaceViews.get(streamId);
        if (view == null) {
            SurfaceView view2 = new SurfaceView(this.activity);
            // Both -1 values are MATCH_PARENT, so the view fills whatever container it is added
            // to.
            view2.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            this.surfaceViews.put(streamId, view2);
            view = view2;
        }
        PullStreamOptions options = new PullStreamOptions();
        if (streamInfo2.isRtmp) {
            options.protocol = "rtmp";
        }else {
            options.protocol = "zrtc";
        }
        options.definitionConfigString = this.config.definitionConfigString;
        options.definitionGray = this.config.definitionGray;
        options.urlJsonString = this.config.urlJsonString;
        // Only the first CDN url is passed on; a null or empty array leaves cdnUrl unset.
        if (streamInfo2.cdnUrls != null && streamInfo2.cdnUrls.length > 0) {
            options.cdnUrl = streamInfo2.cdnUrls[0];
            streamLogger.e("realSubscribe", "cdnUrl = " + options.cdnUrl);
        }
        options.mediaInfoReliable = true;
        options.mediaSideInfoListener = this.mediaSideInfoListener;
        // A stream counts as host only when its bare id equals teacherId; the same test gates
        // monitoring below.
        options.isHost = streamId.equals(this.teacherId);
        streamLogger.e("subscribeTeacherStream", "real subscribe pull resolution type " + streamInfo2.resolution);
        // Maps the requested resolution to an engine definition; any other value, including null,
        // falls through to NONE_STANDARD.
        if (streamInfo2.resolution == ResolutionType.RTC_HD) {
            options.definitionNo = ZmsEngineStreamDefinition.DEFINITION_HIGH;
        } else if (streamInfo2.resolution == ResolutionType.RTC_SD) {
            options.definitionNo = ZmsEngineStreamDefinition.DEFINITION_STANDARD;
        } else if (streamInfo2.resolution == ResolutionType.RTC_FHD) {
            options.definitionNo = ZmsEngineStreamDefinition.DEFINITION_SUPER;
        } else if (streamInfo2.resolution == ResolutionType.RTC_AUTO) {
            options.definitionNo = ZmsEngineStreamDefinition.DEFINITION_AUTO;
        } else {
            options.definitionNo = ZmsEngineStreamDefinition.NONE_STANDARD;
        }
        // A pull stream is created once per StreamInfo and reused on resubscribe, since
        // realUnSubscribe only stops it; releaseStream nulls it so the next subscribe creates a
        // fresh one.
        if (streamInfo2.pullStream == null) {
            streamInfo2.pullStream = this.engine.createPullStream(buildStreamId(streamId), options);
        }
        streamInfo2.pullStream.setStreamDefinition(options.definitionNo);
        if (streamInfo2.pullStream != null) {
            streamInfo2.pullStream.start();
            // Recomputed on every subscribe. When the reduce option is on, monitoring is skipped;
            // otherwise it is enabled only for the teacher stream, with the monitor's loop limit
            // as the interval.
            this.lowFrameRateMode = ReduceConfig.isReduceBufferEnabled(1);
            if (this.lowFrameRateMode) {
                streamLogger.e("subscribe teacher2", "开启了降帧策略，不进行流媒体卡顿监控  ");
            } else if (com.syronix.player.monitor.MediaMonitor.holder.getInstance().isEnabled() && streamId.equals(this.teacherId)) {
                int loopLimit = com.syronix.player.monitor.MediaMonitor.holder.getInstance().getLoopLimit();
                streamLogger.e("subscribe teacher2", "SampleInterval  " + loopLimit);
                streamInfo2.pullStream.setMonitoringSwitch(true, loopLimit);
                this.monitoring = true;
            }
        }
        if (this.listener != null) {
            this.listener.onSubscribe();
        }
        // The callback captures this StreamInfo and id. It is stored on the StreamInfo because
        // realUnSubscribe removes it from the holder through that field.
        streamInfo2.surfaceHolderCallback = new SurfaceHolder.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (!PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 28065, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
                    streamLogger.e("subscribe", streamId + ", surfaceCreated");
                    MicStreamPublisher.this.logSurfaceState("surfaceCreated", streamId, holder);
                    // A surface created again after being destroyed takes the rebind path in
                    // bindStreamPreview, so the existing pull stream and source keep playing into
                    // the new surface.
                    MicStreamPublisher.this.bindStreamPreview(streamInfo2, holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (!PatchProxy.proxy(new Object[]{holder, new Integer(format), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 28066, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    streamLogger.e("subscribe", streamId + ", surfaceChanged");
                    MicStreamPublisher.this.logSurfaceState("surfaceChanged", streamId, holder);
                    // Size changes before a preview exists are ignored; the preview is sized only
                    // by later surfaceChanged calls.
                    if (streamInfo2.preview != null) {
                        streamInfo2.preview.setRenderSize(width, height, true);
                    }
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (!PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 28067, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
                    streamLogger.e("subscribe", streamId + ", surfaceDestroyed");
                    MicStreamPublisher.this.logSurfaceState("surfaceDestroyed", streamId, holder);
                    // Only rendering stops here; the preview, source and pull stream stay alive
                    // until realUnSubscribe.
                    if (streamInfo2.preview != null) {
                        streamInfo2.preview.stopRender();
                    }
                }
            }
        };
        view.getHolder().addCallback(streamInfo2.surfaceHolderCallback);
        return view;
    }

    /**
     * With no preview yet, it builds a render on the holder's surface, a source from the pull
     * stream and a preview joining them, then starts it; with an existing preview it only swaps in
     * a new render.
     */
    private void bindStreamPreview(StreamInfo streamInfo, SurfaceHolder holder) {
        if (!PatchProxy.proxy(new Object[]{streamInfo, holder}, this, changeQuickRedirect, false, 27945, new Class[]{StreamInfo.class, SurfaceHolder.class}, Void.TYPE).isSupported) {
            if (streamInfo.preview != null) {
                streamLogger.e("subscribe", streamInfo.streamId + ", 预览不为空，重新绑定");
                // The old avRender is replaced without being released here; the preview keeps its
                // source and only changes where frames are drawn.
                streamInfo.avRender = this.engine.createStreamAVRender(holder.getSurface());
                streamInfo.preview.changeVideoRender(streamInfo.avRender);
                return;
            }
            streamLogger.e("subscribe", streamInfo.streamId + ", 预览为空，开始绑定");
            streamInfo.avRender = this.engine.createStreamAVRender(holder.getSurface());
            // The source wraps the pull stream, so this needs the live pull stream that
            // subscribeStreamView creates before registering the callback.
            streamInfo.avSource = this.engine.createStreamAVSource(streamInfo.pullStream);
            streamInfo.preview = this.engine.createPreview(streamInfo.avSource, streamInfo.avRender, false);
            if (streamInfo.preview != null) {
                streamInfo.preview.start();
                // When reduce option 3 is on, the preview is given render frequency 2, and whether
                // that succeeded is only logged.
                if (ReduceConfig.isReduceBufferEnabled(3)) {
                    boolean z = streamInfo.preview.setRenderFrequency(2);
                    streamLogger.e("subscribe", "同组同学 isReduceExperienceSuccess  " + z);
                }
            }
        }
    }

    /**
     * Returns true and logs for a null or empty id, so callers can skip work with one check.
     */
    private boolean isInvalidStreamId(String streamId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 27946, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!TextUtils.isEmpty(streamId)) {
            return false;
        }
        streamLogger.e("isInvalid()", "streamId为空了");
        return true;
    }

    /**
     * Unsubscribes an id: it is removed from both id sets and torn down through realUnSubscribe.
     * An unknown id is only logged.
     */
    @Override
    public void setUrl(String streamId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 27947, new Class[]{String.class}, Void.TYPE);
        if (!proxy.isSupported) {
            if (!isInvalidStreamId(streamId)) {
                streamLogger.e("unSubscribe", "id = " + streamId);
                if (this.streamIds.contains(streamId)) {
                    this.streamIds.remove(streamId);
                    this.pendingIds.remove(streamId);
                    realUnSubscribe(streamId);
                    return;
                }
                streamLogger.e("unsubscribe", "未订阅此流：" + streamId);
            }
        }
    }

    private void realUnSubscribe(String streamId) {
        // The order matters: callbacks are detached first so no later surface event can rebind a
        // preview. Then the preview is stopped and released and its references cleared, and
        // finally the pull stream is stopped but kept for a later resubscribe.
        if (!PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 27948, new Class[]{String.class}, Void.TYPE).isSupported) {
            streamLogger.e("unSubscribe", "realUnSubscribe: id = " + streamId);
            StreamInfo s = this.configMap.get(streamId);
            if (s == null) {
                streamLogger.e("unsubscribe", "配置为空，直接返回：" + streamId);
                return;
            }
            SurfaceView surfaceView = this.surfaceViews.get(streamId);
            if (!(surfaceView == null || surfaceView.getHolder() == null)) {
                surfaceView.getHolder().removeCallback(s.surfaceHolderCallback);
            }
            // Clearing the stored callbacks lets a resubscription install fresh ones.
            s.surfaceHolderCallback = null;
            SurfaceView previewView = this.previewViews.get(streamId);
            if (!(previewView == null || previewView.getHolder() == null)) {
                previewView.getHolder().removeCallback(s.previewCallback);
            }
            s.previewCallback = null;
            if (s.preview != null) {
                s.preview.stop();
                this.engine.releasePreview(s.preview);
            }
            s.preview = null;
            s.avSource = null;
            s.avRender = null;
            if (s.pullStream != null) {
                // The mute-on-release flag is consumed once: the first stream stopped after it is
                // set leaves audio muted and clears the flag, while every other stop unmutes.
                // Video is always unmuted, so a restarted stream starts with video on.
                if (com.syronix.player.audio.AudioMuteState.Holder.getInstance().isMuteOnRelease()) {
                    s.pullStream.mutePullAudio(true);
                    com.syronix.player.audio.AudioMuteState.Holder.getInstance().setMuteOnRelease(false);
                } else {
                    s.pullStream.mutePullAudio(false);
                }
                s.pullStream.mutePullVideo(false);
                if (this.monitoring) {
                    s.pullStream.setMonitoringSwitch(false, com.syronix.player.monitor.MediaMonitor.holder.getInstance().getLoopLimit());
                    streamLogger.e("unSubscribe", "关闭流媒体监控 ");
                }
                s.pullStream.stop();
            }
        }
    }

    /**
     * Mutes the audio of one pulled stream; it never unmutes. Unknown ids and missing pull streams
     * are ignored.
     */
    @Override
    public void toggleCameraTo(String streamId) {
        StreamInfo s;
        if (!PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 27949, new Class[]{String.class}, Void.TYPE).isSupported && this.configMap != null && (s = this.configMap.get(streamId)) != null && s.pullStream != null) {
            s.pullStream.mutePullAudio(true);
            streamLogger.i("", "连麦 mute InputStream  ");
        }
    }

    private void releaseStream(String streamId) {
        // Frees the engine's pull stream but leaves the StreamInfo in configMap, so
        // subscribeStreamView can create a new pull stream for the same id later.
        if (!PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 27950, new Class[]{String.class}, Void.TYPE).isSupported) {
            streamLogger.e("unSubscribe", "releaseStream: id = " + streamId);
            StreamInfo s = this.configMap.get(streamId);
            if (s == null) {
                streamLogger.e("unsubscribe", "配置为空，直接返回：" + streamId);
                return;
            }
            if (s.pullStream != null) {
                this.engine.releasePullStream(s.pullStream);
            }
            s.pullStream = null;
        }
    }

    /**
     * Mutes or unmutes by type: 1 for audio, 2 for video, 3 for both. The local stream, matched
     * against config.selfStreamId, goes through setMute and setPublishEnabled, and remote ids act
     * on their pull streams.
     */
    @Override
    public void setLogParams(boolean mute, String streamId, int type) {
        if (!PatchProxy.proxy(new Object[]{new Byte(mute ? (byte) 1 : 0), streamId, new Integer(type)}, this, changeQuickRedirect, false, 27951, new Class[]{Boolean.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported && !isInvalidStreamId(streamId)) {
            switch (type) {
                case 1:
                    streamLogger.e("muteId", "muteId(mute: " + mute + ", streamId: " + streamId + ", type: AUDIO)");
                    if (TextUtils.equals(streamId, this.config.selfStreamId)) {
                        // setMute(true) calls setVideoAudio(true, false), which passes true to
                        // mutePushAudio.
                        setMute(mute);
                        return;
                    }
                    // A remote id with no StreamInfo, or whose pull stream was released, is only
                    // logged, so muting before subscribe or after releaseStream has no effect.
                    StreamInfo config3 = this.configMap.get(streamId);
                    if (config3 != null && config3.pullStream != null) {
                        config3.pullStream.mutePullAudio(mute);
                        return;
                    } else {
                        streamLogger.e("muteId", "配置为空，直接返回：" + streamId);
                        return;
                    }
                case 2:
                    streamLogger.e("muteId", "muteId(mute: " + mute + ", streamId: " + streamId + ", type: VIDEO)");
                    if (TextUtils.equals(streamId, this.config.selfStreamId)) {
                        // setPublishEnabled passes mute straight to mutePushVideo.
                        setPublishEnabled(mute);
                        return;
                    }
                    StreamInfo config4 = this.configMap.get(streamId);
                    if (config4 != null && config4.pullStream != null) {
                        config4.pullStream.mutePullVideo(mute);
                        return;
                    } else {
                        streamLogger.e("muteId", "配置为空，直接返回：" + streamId);
                        return;
                    }
                case 3:
                    streamLogger.e("muteId", "muteId(mute: " + mute + ", streamId: " + streamId + ", type: ALL)");
                    if (TextUtils.equals(streamId, this.config.selfStreamId)) {
                        setMute(mute);
                        setPublishEnabled(mute);
                        return;
                    }
                    StreamInfo config5 = this.configMap.get(streamId);
                    if (config5 != null && config5.pullStream != null) {
                        config5.pullStream.mutePullAudio(mute);
                        config5.pullStream.mutePullVideo(mute);
                        return;
                    } else {
                        streamLogger.e("muteId", "配置为空，直接返回：" + streamId);
                        return;
                    }
                // Any other type is logged and ignored.
                default:
                    streamLogger.e("muteId", "muteId(mute: " + mute + ", streamId: " + streamId + ", type: NONE)");
                    return;
            }
        }
    }

    /**
     * Worker thread that checkSoundHandler creates to deliver recorded frames; stopCapture quits
     * it and sets it to null.
     */
    private HandlerThread callbackThread;

    /**
     * Full teardown. It stops audio listening, unsubscribes and releases every pull stream, stops
     * publishing and the local preview, and releases all views and map state, then the engine and
     * finally the SDK. startWithScale must run again before any further use.
     */
    @Override
    public void reconnect() {
        UnionPlayerUtil.ArcLogger.e("releaseSdk", "开始release");
        stopCapture();
        // Each id is both stopped and released, so a later subscribe creates new pull streams.
        for (String streamId : streamIds) {
            realUnSubscribe(streamId);
            releaseStream(streamId);
        }

        streamIds.clear();
        pendingIds.clear();

        // startRecordAudio stops publishing and resume stops the local preview; both release the
        // local sources.
        startRecordAudio();
        resume();

        // Both view maps are released and then cleared, so no released SurfaceView stays reachable
        // through them.
        for (Map.Entry<String, SurfaceView> entry : surfaceViews.entrySet()) {
            ViewUtils.releaseSurfaceView(entry.getValue());
        }
        surfaceViews.clear();

        for (Map.Entry<String, SurfaceView> entry : previewViews.entrySet()) {
            ViewUtils.releaseSurfaceView(entry.getValue());
        }
        previewViews.clear();

        // configMap is cleared only here, after the pull streams above have been released.
        if (configMap != null) {
            configMap.clear();
        }
        audioEnabled = true;
        // Reset straight to the NONE values, matching what releaseSources does.
        cameraStatus = 0;
        mediaErrorCount = 0;
        // The shared holder's engine reference is cleared before the engine is released; the SDK
        // release comes last, after the engine. engineVersion is reset only when an engine
        // existed.
        ZmsEngineHolder.getInstance().setEngine(null);
        if (engine != null) {
            engine.releaseEngine();
            engineVersion = 0;
        }
        engine = null;
        ZmsSdk.releaseSdk();
        UnionPlayerUtil.ArcLogger.e("releaseSdk", "结束release");

    }

    /**
     * Only drops the activity reference; nothing else is released.
     */
    @Override
    public void destroy() {
        activity = null;
    }

    /**
     * Applies an audio mute (type 1) to each subscribed stream and skips the teacher unless
     * includeTeacher is true. The local stream is reached only if its id is in streamIds.
     */
    @Override
    public void setFlags(boolean mute, boolean includeTeacher) {
        UnionPlayerUtil.ArcLogger.e("muteAllAudio", "mute: " + mute + "\tincludeTeacher: " + includeTeacher);
        for (String streamId : streamIds) {
            if (!includeTeacher && streamId.equals(teacherId))
                continue;
            setLogParams(mute, streamId, 1);
        }
    }

    /**
     * Applies a video mute (type 2) the same way, with the same teacher filter.
     */
    @Override
    public void setPublishOptions(boolean noVideo, boolean includeTeacher) {
        UnionPlayerUtil.ArcLogger.e("muteAllVideo", "mute: " + noVideo + "\tincludeTeacher: " + includeTeacher);
        for (String streamId : streamIds) {
            if (!includeTeacher && streamId.equals(teacherId))
                continue;

            setLogParams(noVideo, streamId, 2);
        }
    }

    @Override
    public void setMute(boolean mute) {
        // The two arguments are always opposite: mute true gives (true, false).
        setVideoAudio(mute, !mute);
    }

    /**
     * Returns null both for an absent key and for a key mapped to null.
     */
    private StreamInfo getStreamHolder(String streamId) {
        if (configMap.containsKey(streamId)) {
            return configMap.get(streamId);
        } else {
            return null;
        }
    }

    /**
     * Sets the playback volume of the teacher stream only. volume is passed through unchecked, and
     * without a teacher pull stream the call is only logged.
     */
    @Override
    public void setBufferLevel(int volume) {
        UnionPlayerUtil.ArcLogger.e("setTeacherPlayVolume", "volume: " + volume + ", streamId: " + teacherId);
        StreamInfo streamInfo = getStreamHolder(teacherId);
        if (streamInfo != null && streamInfo.pullStream != null) {
            streamInfo.pullStream.setPlayVolume(volume);
        }else {
            UnionPlayerUtil.ArcLogger.e("setTeacherPlayVolume","sdk为空，调用失败");
        }
    }

    /**
     * Same as setBufferLevel but for any subscribed id.
     */
    @Override
    public void setStreamType(String streamId, int volume) {
        UnionPlayerUtil.ArcLogger.e("setPlayVolume", "volume: " + volume + ", streamId: " + streamId);
        StreamInfo streamInfo = getStreamHolder(streamId);
        if (streamInfo != null && streamInfo.pullStream != null) {
            streamInfo.pullStream.setPlayVolume(volume);
        }else {
            UnionPlayerUtil.ArcLogger.e("setPlayVolume","sdk为空，调用失败");
        }
    }


    /**
     * Only releases the given view through ViewUtils; the local preview state is left as it is.
     */
    @Override
    public void setSurfaceView(SurfaceView mLocalView) {
        ViewUtils.releaseSurfaceView(mLocalView);
    }

    /**
     * Returns audioEnabled, the last mute value given to setVideoAudio.
     */
    @Override
    public boolean isBuffering() {
        return audioEnabled;
    }

    /**
     * Switches the teacher stream's definition; without a teacher pull stream nothing happens.
     */
    @Override
    public void setDefinition(ZmsEngineStreamDefinition definition) {
        StreamInfo streamInfo = getStreamHolder(teacherId);
        if (streamInfo != null && streamInfo.pullStream != null) {
            streamInfo.pullStream.switchDefinition(definition);
            UnionPlayerUtil.ArcLogger.e("", "inputStream.switchDefinition");
        }
    }

    /**
     * Returns the teacher stream's current timestamp, or 0 when it is not pulled. It logs on every
     * 100th call: connectCount counts 1 to 100, logs, then goes back to 0.
     */
    @Override
    public long getDuration() {
        long timeStamp = 0;
        StreamInfo streamInfo = getStreamHolder(teacherId);
        if (streamInfo != null && streamInfo.pullStream != null) {
            timeStamp = streamInfo.pullStream.getCurrentTimeStamp();
        } else {
            UnionPlayerUtil.ArcLogger.e("getCurrentTimeStamp", "config或stream为空，可能未拉流");
        }
        connectCount++;
        if (connectCount == 100) {
            UnionPlayerUtil.ArcLogger.e("getCurrentTimeStamp", "返回当前时间 = " + timeStamp);
            connectCount = 0;
        }
        return timeStamp;
    }

    /**
     * Returns the teacher stream's UTC timestamp, or 0 without a teacher pull stream, and logs on
     * every call.
     */
    @Override
    public long getBufferedTime() {
        long timeStamp = 0;
        StreamInfo streamInfo = getStreamHolder(teacherId);
        if (streamInfo != null && streamInfo.pullStream != null) {
            timeStamp = streamInfo.pullStream.getCurrentUtcTimeStamp();
        } else {
            UnionPlayerUtil.ArcLogger.e("getCurrentUtcTimeStamp", "config或stream为空，可能未拉流");
        }
        UnionPlayerUtil.ArcLogger.e("getCurrentUtcTimeStamp", "返回当前Utc时间 = " + timeStamp);
        return timeStamp;
    }

    /**
     * Asynchronous variant. Without a teacher pull stream, the callback runs at once on the
     * caller's thread with the local clock in milliseconds.
     */
    @Override
    public void setTimeStampCallback(ICurrentTimeStampCallback iCurrentTimeStampCallback) {

        StreamInfo streamInfo = getStreamHolder(teacherId);
        if (streamInfo != null && streamInfo.pullStream != null) {
            streamInfo.pullStream.getCurrentTimeStampAsync(iCurrentTimeStampCallback);
        } else {
            iCurrentTimeStampCallback.onResult(System.currentTimeMillis());  //当zms失败，返回当前时间
            UnionPlayerUtil.ArcLogger.e("getCurrentUtcTimeStamp", "config或stream为空，可能未拉流,返回当前时间");
        }
    }

    /**
     * Returns the engine's NTP offset; with no engine, the fixed default value is returned.
     */
    @Override
    public long getCurrentTime() {
        long offset = 922337203685477L;
        if (engine != null) {
            offset = engine.getNtpOffset();
            UnionPlayerUtil.ArcLogger.e("getNtpOffset", "sdk获取时间戳差值: " + offset);
        } else {
            UnionPlayerUtil.ArcLogger.e("getNtpOffset", "sdk使用默认值: 922337203685477");
        }
        return offset;
    }

    @Override
    public void setMonitorCallback(MonitorCallback config) {
        this.monitorCallback = config;
    }

    /**
     * Passes the argument straight to mutePushVideo. Without a push stream the call is dropped,
     * not stored for later.
     */
    @Override
    public void setPublishEnabled(boolean isVideoEnabled) {
        UnionPlayerUtil.ArcLogger.e("muteLocalVideo", "mute: " + isVideoEnabled);
        if (outputStream == null) {
            return;
        }
        outputStream.mutePushVideo(isVideoEnabled);
    }


    /**
     * Stops each subscribed stream's preview and pull stream but leaves the ids in streamIds, so
     * getStreamInfo still reports them as subscribed.
     */
    @Override
    public void enableHardwareDecode() {
        UnionPlayerUtil.ArcLogger.e("unSubscribe", "stopAllPlay");
        for (String streamId : streamIds) {
            if (isInvalidStreamId(streamId))
                return;
            pendingIds.remove(streamId);
            realUnSubscribe(streamId);
        }
    }

    /**
     * Only logs the value.
     */
    @Override
    public void setMode(int mode) {
        UnionPlayerUtil.ArcLogger.e("updateHasPostId", "id: " + mode);
    }

    /**
     * Copies the pull stream's QoS figures into a new DeviceCallback. An unknown id, a missing
     * pull stream or null stats give an empty report rather than null.
     */
    @Override
    public DeviceCallback getStats(String streamId) {
        StreamInfo streamInfo = configMap.get(streamId);
        if (streamInfo == null || streamInfo.pullStream == null) {
            UnionPlayerUtil.ArcLogger.e("getStaticsReport", "content null");
            return new DeviceCallback();
        }
        InputStreamQosStats stats = streamInfo.pullStream.getInputStreamQosStats();
        DeviceCallback report = new DeviceCallback();
        if (stats != null) {
            report.videoPacketLoss = stats.videoPktLosts;
            report.rtt = stats.rtt;
            report.videoRecvFps = stats.vrecFps;
            report.videoBitrate = stats.videoBitrate;
            report.quality = stats.quality;
            report.videoDecodeFps = stats.vdecFps;
            report.videoRenderFps = stats.vrndFps;
            report.audioBitrate = stats.audioBitrate;
            report.audioLevel = stats.audioLevel;
            report.audioPacketLoss = stats.audioPktLosts;
        }
        return report;
    }

    /**
     * Derives three states from the id sets. An id not in streamIds is UNSUBSCRIBE; one also in
     * pendingIds, which means a first frame was seen, is SUBSCRIBED_FIRST_FRAME; otherwise it is
     * SUBSCRIBED. An empty id gives null.
     */
    @Override
    public StreamInfo2 getStreamInfo(String streamId) {
        if (TextUtils.isEmpty(streamId))
            return null;
        if (streamIds == null || pendingIds == null)
            return null;
        if (streamIds.contains(streamId)) {
            if (pendingIds.contains(streamId))
                return StreamInfo2.SUBSCRIBED_FIRST_FRAME;
            return StreamInfo2.SUBSCRIBED;
        }
        return StreamInfo2.UNSUBSCRIBE;
    }

    /**
     * Captures a picture of a subscribed stream's preview, passing tag where takeScreenShot passes
     * a file path and -1 for both sizes. Without a preview it fails at once on the caller's
     * thread.
     */
    @Override
    public void setCallbackWithTag(final String streamId, final OperationCallback callback, final String tag) {
        StreamInfo streamInfo = getStreamHolder(streamId);
        if (streamInfo != null && streamInfo.preview != null) {
            streamInfo.preview.capturePicture(tag, -1, -1, new InvokeResult() {
                @Override
                public void onResult(final int code, final String msg) {
                    // The result is re-posted to callbackHandler, so the callback runs on that
                    // handler's thread rather than the SDK's. Code 0 means success and reports the
                    // stream ID and tag; any other code fails with the code and message.
                    callbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 0) {
                                if (callback != null) {
                                    callback.onSuccess(streamId, tag);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailed(OperationCallback.ErrorType.ERROR_PLAYER, "截图失败，code = " + code + ", msg = " + msg);
                                }
                            }
                        }
                    });
                }
            });
        } else {
            if (callback != null) {
                callback.onFailed(OperationCallback.ErrorType.ERROR_PLAYER, "未订阅该streamId，无信息");
            }
        }
    }
    /**
     * True from setPlayParams until stopCapture; stopCapture stops the listener only while it is
     * true, so a second stop call does nothing to the manager.
     */
    private boolean audioListening = false;
    /**
     * Set true by setPlayParams and false by startCapture.
     */
    private boolean callbackEnabled = false;
    /**
     * Records that switchUrl unmuted outputStream, so restart re-mutes it and drops high quality
     * only after a matching switchUrl.
     */
    private boolean mediaInfoReceived = false;
    /**
     * Bound to callbackThread's looper by checkSoundHandler and nulled by stopCapture; while null,
     * frames for the listener are dropped.
     */
    private Handler mainHandler;
    private boolean active;

    @Override
    public void startWithCallback(String playerId, SplitContent splitContent, String apiServer, RemoteStreamInfo remoteInfo, LoadMoreEvent callback) {
    }

    @Override
    public void setVideoAudio(boolean mute, boolean isPublish) {
        // The argument is stored as given, not inverted, and the same value is passed to
        // mutePushAudio.
        audioEnabled = mute;
        UnionPlayerUtil.streamLogger.e("muteLocalAudio", "mute: " + mute + ", isPublish:" + isPublish);
        // Without an output stream only the flag changes.
        if (outputStream != null) {
            outputStream.mutePushAudio(mute);
        }
    }

    @Override
    public void requestOperation(String operation, boolean flags, StreamUpdateCallback callback) {
        UnionPlayerUtil.streamLogger.e("updateUserMicStatus", "forward: " + flags);
        // The callback fires only when flags is true, always with code 0; otherwise the request is
        // just logged.
        if (flags && callback != null) {
            callback.onStreamUpdate(0, "trtc不实现");
        }
    }


    @Override
    public void startWithListener(String listener, String streamIds, RemoteStreamInfo remoteInfo, boolean isPublish, StreamResultCallback callback) {

    }

    @Override
    public void setRecording(boolean isRecording) {
    }

    @Override
    public boolean isPlaying() {
        // Always true, whatever the capture state.
        return true;
    }

    /**
     * Starts audio listening. It opens the devices, creates the optional encoder and mixer from
     * the two config strings, starts the manager's audio listener and begins sound-level polling.
     * engine, avSourceManager and callbackHandler are used directly, so startWithScale must have
     * run.
     */
    @Override
    public void setPlayParams(String key, int sampleRate, String param1, String param2) {
        UnionPlayerUtil.streamLogger.e("startAudioListener", "开始录音评测！");
        UnionPlayerUtil.streamLogger.e("startAudioListener", "主动触发打开设备");
        // The true argument is passed through to openDevice; success is only logged, and listening
        // starts without waiting for it.
        openDevice(new ResultCallback() {
            @Override
            public void callback(Object result) {
                UnionPlayerUtil.streamLogger.e("startAudioListener", "设备打开成功");
            }
        }, true);

        //编码配置
        if (!TextUtils.isEmpty(param2)) {
            // param2 configures the encoder and param1 the mixer; sampleRate is used only for the
            // mixer.
            audioEncoder = engine.createAudioEncoder(param2);
        }
        //混流配置
        if (!TextUtils.isEmpty(param1)) {
            audioMixer = engine.createAudioMixer(param1, sampleRate);
        }

        // The listener is started with 16000 and 1 plus the mixer; start results reach
        // audioListener on callbackHandler, and the key from setPlayParams goes with errors and
        // frames so the listener can match them.
        avSourceManager.startAudioDataListener(new IZmsAudioDataCallback() {
            @Override
            public void onStartSucess() {
                UnionPlayerUtil.streamLogger.e("startAudioListener", "onStartSuccess");
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (audioListener != null) {
                            audioListener.onStartSucess();
                        }

                    }
                });
            }

            @Override
            public void onStartError() {
                UnionPlayerUtil.streamLogger.e("startAudioListener", "onStartError");
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (audioListener != null) {
                            audioListener.onStartError(key);
                        }

                    }
                });
            }

            @Override
            public void onAudioRecordCallback(final byte[] data, final int sampleRate, final int channels, final int length, final int dataLength) {
                UnionPlayerUtil.streamLogger.d("onAudioRecordCallback", "data length = " + length);
                // Encoding runs directly on the engine's callback, before any handler hop, so it
                // happens even with no audioListener and after the activity is gone.
                if (audioEncoder != null) {
                    audioEncoder.Encode(data, length, channels, sampleRate);
                }
                if (audioListener != null) {
                    // Once the activity is invalid, frames stop reaching the listener and the
                    // sound level is no longer updated.
                    if (UnionPlayerUtil.isActivityInvalid(activity)) {
                        return;
                    }
                    callbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The latest dataLength is kept for soundLevelRunnable, and the first
                            // frame makes the worker thread that mainHandler posts to.
                            lastDataLength = dataLength;
                            checkSoundHandler();
                            // mainHandler is null before checkSoundHandler runs or after
                            // stopCapture, so the frame is dropped.
                            if (mainHandler == null) {
                                UnionPlayerUtil.streamLogger.e("onAudioRecordCallback", "mThreadHandler is null, maybe not start");
                                return;
                            }
                            // hand the captured data to the listener on the worker thread
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The listener gets channels before sampleRate, and the fixed
                                    // values 0 and 1 in place of the frame's length fields.
                                    audioListener.onAudioRecordCallback(data, channels, sampleRate, 0, 1, key);
                                }
                            });
                        }
                    });
                }

            }

        }, 16000, 1, audioMixer);
        // Both flags are set only after the listener call returns, so checkSoundHandler rejects
        // calls made before this point.
        audioListening = true;
        callbackEnabled = true;
        // Sound-level polling starts SOUND_CALLBACK_DELAY (300 ms) later; startCapture cancels it.
        callbackHandler.postDelayed(soundLevelRunnable, SOUND_CALLBACK_DELAY);
    }


    /**
     * Creates the "stream_sdk" thread and mainHandler once; later calls leave them alone until
     * stopCapture clears them.
     */
    private void checkSoundHandler() {
        if (!audioListening) {
            UnionPlayerUtil.streamLogger.e("onAudioRecordCallback", "checkSoundHandler 异常调用");
            return;
        }

        // The thread is built lazily on the first delivered frame, not when listening starts.
        if (callbackThread == null) {
            UnionPlayerUtil.streamLogger.e("onAudioRecordCallback", "checkSoundHandler 创建线程");
            callbackThread = new HandlerThread("stream_sdk");
            callbackThread.start();
            mainHandler = new Handler(callbackThread.getLooper());
        }
    }


    /**
     * Stops listening and the delivery thread. The listener stop is requested only while
     * audioListening is true, but the thread cleanup runs on every call.
     */
    @Override
    public void stopCapture() {
        UnionPlayerUtil.streamLogger.e("stopAudioListener", "stop");
        if (audioListening) {
            audioListening = false;
            // Mixer and encoder are released only in onResult, after the engine confirms the stop,
            // and the encoder is stopped before it is released.
            avSourceManager.stopAudioDataListener(new IZmsAudioDataListenerStop() {
                @Override
                public void onResult() {
                    UnionPlayerUtil.streamLogger.e("", "stopAudioDataListener onResult");
                    //资源释放
                    if (audioMixer != null){
                        engine.releaseAudioMixer(audioMixer);
                        audioMixer = null;
                    }
                    if (audioEncoder != null){
                        audioEncoder.Stop();
                        engine.releaseAudioEncoder(audioEncoder);
                        audioEncoder = null;
                    }
                }
            });
        }
        // Pending deliveries are cleared before the thread quits, so no queued frame reaches the
        // listener after stopping.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }

        if (callbackThread != null) {
            try {
                // quitSafely, on API 18 and up, lets messages that are already due finish; quit on
                // older versions discards them all.
                if (Build.VERSION.SDK_INT >= 18) {
                    callbackThread.quitSafely();
                } else {
                    callbackThread.quit();
                }
            } catch (Exception e) {
                UnionPlayerUtil.streamLogger.e("stopAudioListener", "stop Exception", e);
            }
        }
        // Nulling both lets a later checkSoundHandler build a fresh thread.
        callbackThread = null;
        mainHandler = null;
    }

    @Override
    public void startCapture() {
        UnionPlayerUtil.streamLogger.e("stopAudioListener", "removeSoundCallBack");
        // Only cancels sound-level polling; the audio listener keeps running.
        callbackEnabled = false;
        if (callbackHandler != null) {
            callbackHandler.removeCallbacks(soundLevelRunnable);
        }
    }

    @Override
    public void setAudioRecordListener(AudioRecordListener listener) {
        this.audioListener = listener;
    }

    /**
     * Captures the local preview into a new cache file and reports its path on callbackHandler.
     */
    @Override
    public void takeScreenShot(int quality, int quality2, ScreenShotCallback callback) {
        UnionPlayerUtil.streamLogger.e("takePreviewScreenShot", "width: " + quality + ", height: " + quality2);
        // Named with the current time in milliseconds inside the cache directory; the engine
        // writes it only if capture proceeds.
        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.CACHE), "preview_pic_" + System.currentTimeMillis() + ".jpg");
        // With no preview or when not previewing, the callback is never called.
        if (preview != null && previewing) {
            // The two quality values are passed as width and height.
            preview.capturePicture(file.getAbsolutePath(), quality, quality2, (code,msg) -> onScreenShotResult(quality, quality2, callback, file, code, msg));
        }
    }

    private void onScreenShotResult(int quality, int quality2, ScreenShotCallback callback, File file, int code, String msg) {
        UnionPlayerUtil.streamLogger.e("takePreviewScreenShot", "width: " + quality + ", height: " + quality2 + ", code = " + code + ", msg = " + msg);
        // The callback gets the path whatever the code is, so the caller must check that the file
        // exists.
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onScreenShot(file.getAbsolutePath(), quality, quality2);
                    UnionPlayerUtil.streamLogger.e("takePreviewScreenShot", "exists = " + file.exists() + "path = " + file.getAbsolutePath() + ",width: " + quality + ", height: " + quality2);
                }
            }
        });
    }

    /**
     * Returns previewing, which onDeviceOpened sets and onCameraError and resume clear.
     */
    @Override
    public boolean isRecording() {
        return previewing;
    }

    @Override
    public int getNetworkState() {
        return audioLength;
    }

    /**
     * url is looked up among the subscribed bare stream ids, so a bare id matches.
     */
    @Override
    public boolean isCached(String url) {
        // A null set or an empty URL counts as not cached.
        if (streamIds == null || TextUtils.isEmpty(url)) {
            return false;
        }
        return streamIds.contains(url);
    }

    /**
     * Returns isEngineBusy: true after a plain publish connects, false after a publish failure or
     * startRecordAudio.
     */
    @Override
    public boolean isMuted() {
        return isEngineBusy;
    }

    /**
     * Starts recording to url. With a push stream, the record source is built on that stream,
     * which is unmuted and set to high quality; otherwise the local camera and microphone sources
     * are recorded.
     */
    @Override
    public void switchUrl(String url) {
        // Unmuting the push audio and setting mediaInfoReceived lets restart undo both.
        if (outputStream != null) {
            outputStream.mutePushAudio(false);
            mediaInfoReceived = true;
        }
        RecordStreamOptions options = new RecordStreamOptions();
        boolean ret;
        // Two layouts: with an output stream, audio-only encoding at 320x240 in high quality;
        // otherwise audio and video encoding at 640x480 from the local sources.
        if (outputStream != null) {
            options.needAudioEncode = true;
            options.videoWidth = 320;
            options.videoHeight = 240;
            outputStream.highQuality(true);
            // The record source is built from the push stream itself, not from the local sources.
            options.avSource = engine.createStreamAVSource(outputStream);
        } else {
            options.needAudioEncode = true;
            options.needVideoEncode = true;
            options.videoWidth = 640;
            options.videoHeight = 480;
            // Uses the current local sources, which are null if openDevice has not run or
            // releaseSources has cleared them.
            options.avSource = engine.createStreamAVSource(videoSource, audioSource);
        }

        // url is passed straight to createRecordStream as the target.
        recordStream = engine.createRecordStream(url, options);
        // The start result is only logged; the stream is kept either way.
        ret = recordStream.start();
        UnionPlayerUtil.streamLogger.i("", "费曼开始录制" + ret);
    }

    @Override
    public void restart() {
        // Stop comes before release, and the field is nulled so a second restart skips this step.
        if (recordStream != null) {
            recordStream.stop();
            engine.releaseRecordStream(recordStream);
            recordStream = null;
        }
        // Runs only after a switchUrl that had an output stream, returning it to muted,
        // normal-quality pushing.
        if (outputStream != null && mediaInfoReceived) {
            outputStream.mutePushAudio(true);
            mediaInfoReceived = false;
            outputStream.highQuality(false);
        }
        UnionPlayerUtil.streamLogger.i("videorecord", "费曼结束录制");
    }
    /**
     * Delay before the first sound-level poll after setPlayParams; the poll then reposts itself
     * with a literal 300 ms.
     */
    private static final long SOUND_CALLBACK_DELAY = 300;

    @Override
    public void switchAudioRid(final String rid, final String playId) {
        // A null rid or playId is ignored, which also keeps rid.equals below from throwing.
        if (rid == null || playId == null) {
            return;
        }
        // Looked up by playId; an entry without an input stream skips the rid switch, but the
        // quality step below still runs.
        StreamInfo config = configMap.get(playId);
        UnionPlayerUtil.streamLogger.d("VideoMultiLinkMic", "switchAudioRid config=" + config);
        if (config != null && config.pullStream != null) {
            UnionPlayerUtil.streamLogger.d("VideoMultiLinkMic", "start switchAudioRid rid=" + rid);
            config.pullStream.switchAudioRid(rid);
        }
        if (this.config != null && this.config.highQuality && outputStream != null) {
            UnionPlayerUtil.streamLogger.d("VideoMultiLinkMic", "switchAudioRid: highQuality rid=" + rid);
            // High quality is turned off only for rid "t": rid "t" gives highQuality(false), and
            // any other rid gives true.
            outputStream.highQuality(!rid.equals("t"));
        }
    }

    /**
     * Log lines from the engine are forwarded to the stream logger under the "rtc_arc_log" tag.
     */
    @Override
    public void onArcLogCallback(String msg) {
        UnionPlayerUtil.streamLogger.i("rtc_arc_log", msg);
    }
}
