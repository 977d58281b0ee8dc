/*
 * Pushes the local user's audio and video through a ZmsEngine and shows a local camera preview.
 * The capture device is opened first, then one push output stream is created per teardown cycle,
 * and the teacher's incoming stream is switched between prepare, real and default modes as the
 * push state changes. stop() enters the raised-hand state, starts the mic checker and connects the
 * stream. startPublishMic() publishes it, and clearCache() tears everything down and resets the
 * state. getSurfaceView() supplies the preview surface, and configureView() starts a plain push
 * through doPublish.
 */
package com.syronix.player.stream;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.base.ResultCallback;
import com.syronix.player.UnionPlayerUtil;
import com.syronix.player.checker.MicStreamManager;
import com.syronix.player.stream.model.StreamConfig;
import com.syronix.player.stream.model.StreamInfo;
import com.syronix.player.stream.model.StreamViewConfig;
import com.dradenor.zms.avsource.ZmsAudioMixer;
import com.dradenor.zms.callback.IArcLogCallback;
import com.dradenor.zms.constants.PushStreamOptions;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;
import com.dradenor.zms.constants.ZmsEngineStreamMode;
import com.dradenor.zms.engine_stream.StreamAVSource;
import com.dradenor.zms.engine_stream.StreamVideoRender;
import com.dradenor.zms.engine_stream.ZmsEngine;
import com.dradenor.zms.engine_stream.ZmsEngineOutputStream;
import com.dradenor.zms.engine_stream.ZmsEnginePreview;
import com.dradenor.zms.utils.ZmsUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 描述:连麦体验推流
 */
public class MicStreamPublisher implements StreamController, IArcLogCallback {

    private static int instanceSeq = 0;
    private ZybBaseActivity activity;
    /**
     * Package-private, so it can be reached outside this class; doPublish's callback treats a null
     * value as a sign that the publisher has been released.
     */
    ZmsEngine engine;
    private StreamConfig config;
    private StreamEventListener listener;       //sdk内的状态回调
    private StreamAVSource avSource;
    private StreamVideoRender videoRender;
    private ZmsEnginePreview preview;
    private SurfaceHolder.Callback surfaceCallback;
    /**
     * Holds at most one push stream at a time; it is created on first use by either
     * connectOutputStream or doPublish and reused by both until clearCache nulls it.
     */
    private ZmsEngineOutputStream outputStream;
    private int connectCount = 0;
    private String teacherId = "111";
    private HashSet<String> streamIds = new HashSet<>();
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

    private Map<String, StreamInfo> configMap = new HashMap<>(1);

    /**
     * Built lazily on the first stop() call and then restarted and stopped on each connect cycle.
     */
    private MicStreamManager micChecker;
    private ZmsAudioMixer audioMixer;
    private SurfaceView surfaceView;

    private boolean micDisabled = false;

    /**
     * Both named buffers go to the checker in the order changeCon, then pushCon.
     */
    private MicStreamManager.NamedBuffer mainBuffer = new MicStreamManager.NamedBuffer("pushCon");
    private MicStreamManager.NamedBuffer changeConBuffer = new MicStreamManager.NamedBuffer("changeCon");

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
        if (streamInfo == null || streamInfo.stream == null) {
            UnionPlayerUtil.streamLogger.e("stream_mic", "startConnectMic, 获取老师的id为空，不切换老师流模式");
        } else {
            streamInfo.stream.setStreamMode(ZmsEngineStreamMode.STREAM_MODE_PREPARE);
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
        if (streamInfo == null || streamInfo.stream == null) {
            UnionPlayerUtil.streamLogger.e("stream_mic", "startPublishMic, 获取老师的id为空，不切换老师流模式");
        } else {
            streamInfo.stream.setStreamMode(ZmsEngineStreamMode.STREAM_MODE_REAL);
        }
    }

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
        if (streamInfo == null || streamInfo.stream == null) {
            UnionPlayerUtil.streamLogger.e("stream_mic", "stopPublishMic, 获取老师的id为空，不切换老师流模式");
        } else {
            streamInfo.stream.setStreamMode(ZmsEngineStreamMode.STREAM_MODE_DEFAULT);
        }
    }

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

}
