/*
 * Pulls remote streams into SurfaceViews that it creates and caches per stream id, and tears down
 * the local push stream and the local preview. Each pulled stream keeps a StreamInfo in configMap
 * holding its pull stream, source, renders, preview and surface callbacks. startMultiView creates
 * and starts the pull, then registers SurfaceHolder callbacks. When a surface appears, those
 * callbacks call bindRenderers, which either creates the preview or swaps new renders into the
 * existing one. The readiness flags firstReady and previewing2 are shared by all streams and reset
 * on every startMultiView, and every method first lets a patch proxy take over the call.
 */
package com.syronix.player.stream;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.zms.avsource.ZmsAudioEncoder;
import com.dradenor.zms.avsource.ZmsAudioMixer;
import com.dradenor.zms.callback.IArcLogCallback;
import com.dradenor.zms.constants.PullStreamOptions;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;
import com.dradenor.zms.engine_stream.SurfaceMode;
import com.dradenor.zms.engine_stream.ZmsEngine;
import com.dradenor.zms.engine_stream.ZmsEngineOutputStream;
import com.dradenor.zms.engine_stream.ZmsEnginePreview;
import com.syronix.player.UnionPlayerUtil;
import com.syronix.player.model.SplitContent;
import com.syronix.player.monitor.MediaMonitor;
import com.syronix.player.stream.info.RemoteStreamInfo;
import com.syronix.player.stream.info.StreamConfig;
import com.syronix.player.stream.info.StreamInfo;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class MicStreamPublisher implements StreamPlayer2, IArcLogCallback {

    /**
     * Redirect slot read by every PatchProxy guard in this class; when a patch claims a call, the
     * method returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed to the engine as the meeting mode of every pull that startMultiView starts.
     */
    private boolean liveMode;
    private ZybBaseActivity activity;

    private StreamConfig config;
    /**
     * Every pull stream, push stream, source, render set and preview is created through this
     * engine and released back through it.
     */
    ZmsEngine engine;
    private ZmsEngineOutputStream outputStream;
    private ZmsEnginePreview preview;
    private SurfaceView surfaceView;

    private ZmsAudioEncoder audioEncoder;
    private ZmsAudioMixer audioMixer;

    /**
     * Each subscribed id is compared with this value; a match marks the pull as host and is the
     * only case in which stall monitoring can be switched on.
     */
    private String teacherId = "111";
    private HashSet<String> streamIds = new HashSet<>();
    /**
     * Main surfaces are created once per stream id and reused when the same id is subscribed
     * again.
     */
    private HashMap<String, SurfaceView> surfaceViews = new HashMap<>();
    /**
     * Second surfaces, created only for split content and also reused per stream id.
     */
    private HashMap<String, SurfaceView> previewViews = new HashMap<>();
    /**
     * startMultiView removes an id from this set when it subscribes that id.
     */
    private HashSet<String> pendingIds = new HashSet<>();

    private boolean previewing = false;


    private boolean isEngineBusy = false;

    private StreamEventListener listener;

    private int audioLength = 0;


    /**
     * Per-stream state keyed by the caller's stream id; an existing entry is updated in place, so
     * its pull stream, preview and renders survive a resubscription.
     */
    private Map<String, StreamInfo> configMap = new HashMap<>(1);

    /**
     * firstReady and previewing2 are true while the main or second surface of the latest
     * subscription exists; bindRenderers reads them to decide which surfaces go into the render
     * set.
     */
    private boolean firstReady = false;
    private boolean previewing2 = false;
    /**
     * Read again on every subscription; when on, stall monitoring is skipped and a newly created
     * preview gets render frequency 2.
     */
    private boolean lowFrameRateMode = false;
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
            } else if (MediaMonitor.holder.getLoopLimit().isEnabled() && streamId.equals(teacherId)) {
                int sampleInterval = MediaMonitor.holder.getLoopLimit().getLoopLimit();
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
            info.firstCallback = new SurfaceHolder.Callback() {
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
                        streamInfoRef.preview.renderDestory(false);
                    }

                }
            };
            surfaceView.getHolder().addCallback(info.firstCallback);
            if (previewView != null) {
                info.secondCallback = new SurfaceHolder.Callback() {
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
                previewView.getHolder().addCallback(info.secondCallback);
            } else {
                info.secondCallback = null;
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
            info.renders = engine.createStreamAVWithRenders(mSurfaceMode);
            info.preview.changeVideoRender(info.renders);
        } else {
            UnionPlayerUtil.streamLogger.e("subscribe teacher", info.streamId + ", 预览为空，开始绑定");
            info.renders = engine.createStreamAVWithRenders(mSurfaceMode);
            // The source wraps the pull stream that startMultiView created, so this branch
            // requires that pull stream to exist.
            info.source = engine.createStreamAVSource(info.pullStream);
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


}
