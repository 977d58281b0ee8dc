package com.syronix.player.stream;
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

/**
 * 基于ZMS引擎的推拉流实现
 */
public class MicStreamPublisher implements IStreamPlayer, IArcLogCallback {
    // 引擎状态：2 成功，3 失败
    private int engineState = 0;

    private StringBuilder logBuilder = new StringBuilder();

    private MicStreamManager.NamedBuffer mainBuffer = new MicStreamManager.NamedBuffer("");
    private MicStreamManager.NamedBuffer changeConBuffer = new MicStreamManager.NamedBuffer("changeCon");

    private boolean lowFrameRateMode = false;

    private ZybBaseActivity activity;

    public static ChangeQuickRedirect changeQuickRedirect;

    private static ZmsAVSourceManager avSourceManager;

    private static int instanceCount;

    // 引擎的配置
    private StreamConfig config;

    ZmsEngine engine;

    private StreamEventListener listener;

    private ZmsAudioEncoder audioEncoder;
    private ZmsAudioMixer audioMixer;

    private Handler workHandler;
    private HandlerThread workThread;
    // 回调切换到此 Handler 上执行
    private Handler callbackHandler;

    private ZmsVideoSource videoSource;
    private ZmsAudioSource audioSource;

    private com.syronix.player.base.PlayerComponent playerComponent;

    private SurfaceView surfaceView;
    private StreamVideoRender videoRender;
    private ZmsEnginePreview preview;
    private StreamAVSource avSource;
    private ZmsEngineRecordStream recordStream;
    private SurfaceHolder.Callback surfaceCallback;

    private MicStreamManager micChecker;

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

    // 举手连麦阶段：1 connect，2 push
    private int micStage = 0;

    private boolean mNeedStartPreviewAfterPush = true;

    private Map<String, StreamInfo> configMap = new HashMap<>(1);

    private int lastDataLength = 0;

    ZmsRunningEvent zmsRunningEvent = new ZmsRunningEvent() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onInputStreamBuffering(ZmsEngine zmsEngine, ZmsEngineInputStream inputStream, boolean isBuffering) {
            if (PatchProxy.proxy(new Object[]{zmsEngine, inputStream, new Byte(isBuffering ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28006, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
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
            callbackHandler.post(this::notifyEngineSuccess);
        }

        private void notifyEngineSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28051, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            engineState = 2;
            logBuilder.append("[engine] success");
            onEngineStateChanged(MicStreamPublisher.this);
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
            engineState = 3;
            logBuilder.append("[engine] fail, code = ").append(code).append(", msg = ").append(message).append(";");
            onEngineStateChanged(MicStreamPublisher.this);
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
            if (micStage == 1) {
                micChecker.complete(mainBuffer);
                com.syronix.player.PlayerUtils.Logger.e("stream_mic", "onPublishSuccess, 推流成功, 检查是否举手成功");
                if (micChecker.isAllCompleted()) {
                    onMicReady(MicStreamPublisher.this);
                }
            } else {
                com.syronix.player.PlayerUtils.trackEvent("");
                if (listener != null) {
                    listener.onPublishSuccess(config.pushStreamId);
                }
                isEngineBusy = true;
                if (surfaceView != null && surfaceView.getHolder() != null) {
                    final SurfaceHolder surfaceHolder = surfaceView.getHolder();
                    if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
                        com.syronix.player.PlayerUtils.Logger.e("startPublish", "推流成功后，surface不为空主动触发一次渲染 mNeedStartPreviewAfterPush= " + mNeedStartPreviewAfterPush);
                        if (mNeedStartPreviewAfterPush) {
                            renderAfterPush(MicStreamPublisher.this, surfaceHolder);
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
            isEngineBusy = false;
            if (micStage == 1) {
                com.syronix.player.PlayerUtils.Logger.e("stream_mic", "onPublishFailed, connect失败");
                handleConnectFailed(MicStreamPublisher.this, code, message);
            } else if (micStage == 2) {
                com.syronix.player.PlayerUtils.Logger.e("stream_mic", "onPublishFailed, push失败");
                handlePushFailed(MicStreamPublisher.this, code, message);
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
            com.syronix.player.PlayerUtils.Logger.e("listener", "onInputStreamFirstFrame, streamId = " + getInputStreamId(MicStreamPublisher.this, inputStream));
            if (com.syronix.player.PlayerUtils.isActivityInvalid(activity)) {
                return;
            }
            callbackHandler.post(() -> notifyPlaySuccess(inputStream));
            callbackHandler.post(() -> notifyFirstFrame(inputStream));
        }

        private void notifyPlaySuccess(ZmsEngineInputStream inputStream) {
            if (PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 28046, new Class[]{ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            String streamId = getInputStreamId(MicStreamPublisher.this, inputStream);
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
            String streamId = getInputStreamId(MicStreamPublisher.this, inputStream);
            if (streamId != null) {
                pendingIds.add(streamId);
                StreamInfo configNode = findStreamInfo(MicStreamPublisher.this, streamId);
                SurfaceView view = surfaceViews.get(streamId);
                if (configNode != null && configNode.pullOption.isPullMuteVideo()) {
                    com.syronix.player.PlayerUtils.Logger.e("subscribe", "因为video已经mute，所以不给第一帧回调，streamId = " + streamId);
                    return;
                }
                com.syronix.player.PlayerUtils.Logger.e("subscribe", "拉流第一帧渲染，streamId = " + streamId);
                if (listener != null) {
                    listener.onFirstFrame(streamId);
                }
                if (streamId.equals(config.skipRenderStreamId)) {
                    return;
                }
                if (configNode != null && view != null && view.getHolder() != null) {
                    SurfaceHolder holder = view.getHolder();
                    if (holder.getSurface() != null && holder.getSurface().isValid()) {
                        bindPreviewRender(MicStreamPublisher.this, configNode, holder);
                    }
                }
            }
        }

        @Override
        public void onInputStreamConnected(ZmsEngine engine, ZmsEngineInputStream inputStream) {
            if (PatchProxy.proxy(new Object[]{engine, inputStream}, this, changeQuickRedirect, false, 28016, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            com.syronix.player.PlayerUtils.Logger.e("listener", "onInputStreamConnected, streamId = " + getInputStreamId(MicStreamPublisher.this, inputStream));
        }

        @Override
        public void onInputStreamDisconnect(ZmsEngine engine, ZmsEngineInputStream inputStream) {
            if (PatchProxy.proxy(new Object[]{engine, inputStream}, this, changeQuickRedirect, false, 28017, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            com.syronix.player.PlayerUtils.Logger.e("listener", "onInputStreamDisconnect, streamId = " + getInputStreamId(MicStreamPublisher.this, inputStream));
        }

        @Override
        public void onInputStreamReconnected(ZmsEngine engine, ZmsEngineInputStream inputStream) {
            if (PatchProxy.proxy(new Object[]{engine, inputStream}, this, changeQuickRedirect, false, 28018, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            com.syronix.player.PlayerUtils.Logger.e("listener", "onInputStreamReconnected, streamId = " + getInputStreamId(MicStreamPublisher.this, inputStream));
        }

        // 拉流失败
        @Override
        public void onInputStreamFailed(ZmsEngine engine, ZmsEngineInputStream inputStream, int code, String message) {
            if (PatchProxy.proxy(new Object[]{engine, inputStream, new Integer(code), message}, this, changeQuickRedirect, false, 28019, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            com.syronix.player.PlayerUtils.Logger.e("listener", "onInputStreamFailed, streamId = " + getInputStreamId(MicStreamPublisher.this, inputStream));
            if (com.syronix.player.PlayerUtils.isActivityInvalid(activity)) {
                return;
            }
            callbackHandler.post(() -> notifyPlayFail(inputStream, code, message));
        }

        private void notifyPlayFail(ZmsEngineInputStream inputStream, int code, String message) {
            if (PatchProxy.proxy(new Object[]{inputStream, new Integer(code), message}, this, changeQuickRedirect, false, 28044, new Class[]{ZmsEngineInputStream.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            String streamId = getInputStreamId(MicStreamPublisher.this, inputStream);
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
            com.syronix.player.PlayerUtils.Logger.e("listener", "onInputStreamConnFailed, streamId = " + getInputStreamId(MicStreamPublisher.this, inputStream));
        }

        @Override
        public void onPreviewSuccess(ZmsEngine engine, ZmsEnginePreview preview) {
            if (PatchProxy.proxy(new Object[]{engine, preview}, this, changeQuickRedirect, false, 28022, new Class[]{ZmsEngine.class, ZmsEnginePreview.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPreviewSuccess(engine, preview);
            com.syronix.player.PlayerUtils.Logger.e("listener", "onPreviewSuccess, streamId = " + getPreviewStreamId(MicStreamPublisher.this, preview));
        }

        @Override
        public void onPreviewFailed(ZmsEngine engine, ZmsEnginePreview preview, int code, String message) {
            if (PatchProxy.proxy(new Object[]{engine, preview, new Integer(code), message}, this, changeQuickRedirect, false, 28023, new Class[]{ZmsEngine.class, ZmsEnginePreview.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPreviewFailed(engine, preview, code, message);
            com.syronix.player.PlayerUtils.Logger.e("listener", "onPreviewFailed, streamId = " + getPreviewStreamId(MicStreamPublisher.this, preview) + ", errorNo: " + code + ", msg = " + message);
            if (com.syronix.player.PlayerUtils.isActivityInvalid(activity)) {
                return;
            }
            callbackHandler.post(() -> notifyPreviewFailed(preview, code, message));
        }

        private void notifyPreviewFailed(ZmsEnginePreview preview, int code, String message) {
            if (PatchProxy.proxy(new Object[]{preview, new Integer(code), message}, this, changeQuickRedirect, false, 28043, new Class[]{ZmsEnginePreview.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (preview == MicStreamPublisher.this.preview) {
                com.syronix.player.PlayerUtils.Logger.e("startPreview", "");
                handlePreviewStartFailed(MicStreamPublisher.this);
            }
            String streamId = getPreviewStreamId(MicStreamPublisher.this, preview);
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
            com.syronix.player.PlayerUtils.Logger.e("listener", "onPreviewFirstFrame, streamId = " + getPreviewStreamId(MicStreamPublisher.this, preview));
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
                String streamId = getPreviewStreamId(MicStreamPublisher.this, preview);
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
            if (streamMode == ZmsEngineStreamMode.STREAM_MODE_PREPARE) {
                com.syronix.player.PlayerUtils.Logger.e("stream_mic", "onInputStreamSetStreamChangeSuccess, connect成功");
                micChecker.complete(changeConBuffer);
                if (micChecker.isAllCompleted()) {
                    onMicReady(MicStreamPublisher.this);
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
            if (streamMode == ZmsEngineStreamMode.STREAM_MODE_PREPARE) {
                com.syronix.player.PlayerUtils.Logger.e("stream_mic", "onInputStreamSetStreamModeFailed，connect失败");
                handleConnectFailed(MicStreamPublisher.this, i, s);
            } else if (streamMode == ZmsEngineStreamMode.STREAM_MODE_REAL) {
                com.syronix.player.PlayerUtils.Logger.e("stream_mic", "onInputStreamSetStreamModeFailed, push失败");
                handlePushFailed(MicStreamPublisher.this, i, s);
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
            if (micStage == 1) {
                com.syronix.player.PlayerUtils.Logger.e("stream_mic", "onInputStreamSetStreamModeDisconnect, connect失败");
                handleConnectFailed(MicStreamPublisher.this, -1000, "connect失败，可能是主讲点击结束");
            } else if (micStage == 2) {
                com.syronix.player.PlayerUtils.Logger.e("stream_mic", "onInputStreamSetStreamModeDisconnect, push失败");
                handlePushFailed(MicStreamPublisher.this, -1000, "push失败，可能是主讲点击结束");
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
            handleFrameDetail(MicStreamPublisher.this, s);
        }

        // 清晰度开始切换
        @Override
        public void onInputStreamStartSwitchDefinition(ZmsEngine engine, ZmsEngineInputStream inputStream) {
            if (PatchProxy.proxy(new Object[]{engine, inputStream}, this, changeQuickRedirect, false, 28029, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onInputStreamStartSwitchDefinition(engine, inputStream);
            com.syronix.player.PlayerUtils.Logger.i("listener", "");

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

}
