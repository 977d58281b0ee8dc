/*
 * Subscribes to, plays and tears down remote streams on a ZmsEngine, and mutes them one by one.
 * Every per-id StreamInfo lives in configMap. subscribeStreamView moves an id from pendingIds to
 * streamIds, reuses or creates its SurfaceView, starts a pull stream and adds a SurfaceHolder
 * callback. That callback builds or rebinds the preview once a surface exists. setUrl routes
 * through realUnSubscribe, which detaches callbacks, frees the preview and stops the pull stream
 * but keeps it. releaseStream is the separate step that frees the pull stream itself.
 */
package com.syronix.player.stream;
import static com.syronix.player.PlayerLogger.streamLogger;

import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.player.stream.model.ResolutionType;
import com.syronix.player.stream.model.StreamConfig;
import com.syronix.player.stream.model.StreamInfo;
import com.dradenor.zms.callback.IArcLogCallback;
import com.dradenor.zms.constants.PullStreamOptions;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;
import com.dradenor.zms.engine_stream.ZmsEngine;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Each method first passes its arguments to PatchProxy.proxy with changeQuickRedirect. When the
 * result reports isSupported, the method returns that result, or does nothing for void methods,
 * instead of running its own body.
 */
public class MicStreamPublisher implements StreamPlayer2, IArcLogCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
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
            return new String(data, offset, length, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Supplies streamPrefix, selfStreamId and the definition and url strings, so it must be set
     * before any subscribe, mute or id-building call, which all dereference it.
     */
    private StreamConfig config;
    /**
     * Package-private handle used to create and release pull streams, renders, sources and
     * previews; it must be non-null before subscribing or releasing.
     */
    ZmsEngine engine;
    private StreamEventListener listener;
    private StreamCallback callback;
    private int connectCount = 0;
    private String teacherId = "111";
    /**
     * Ids currently subscribed; setUrl only tears down ids found here, so a second unsubscribe of
     * the same id is only logged.
     */
    private HashSet<String> streamIds = new HashSet<>();
    /**
     * One full-size SurfaceView per bare stream id, kept across resubscribes; nothing in this
     * class removes entries.
     */
    private HashMap<String, SurfaceView> surfaceViews = new HashMap<>();
    /**
     * Read only by realUnSubscribe, to detach each StreamInfo previewCallback from its view.
     */
    private HashMap<String, SurfaceView> previewViews = new HashMap<>();
    private HashSet<String> pendingIds = new HashSet<>();
    private int audioLength = 0;
    /**
     * Keyed by the bare id, not the prefixed engine id; realUnSubscribe, releaseStream and the
     * mute paths all return early when an id has no entry.
     */
    private Map<String, StreamInfo> configMap = new HashMap<>(1);
    private boolean lowFrameRateMode = false;
    /**
     * Set when a teacher stream turns stream monitoring on and never reset here, so every later
     * realUnSubscribe also switches monitoring off on the stream it stops.
     */
    private boolean monitoring = false;
    /**
     * Used as the Context for every SurfaceView created on subscribe.
     */
    private ZybBaseActivity activity;
    private boolean liveMode;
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
        final StreamInfo streamInfo2 = streamInfo;
        // Moving the id out of pendingIds and into streamIds is what lets setUrl find and tear it
        // down later.
        this.pendingIds.remove(streamId);
        this.streamIds.add(streamId);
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

    @Override
    public void setLogParams(boolean mute, String streamId, int type) {
        if (!PatchProxy.proxy(new Object[]{new Byte(mute ? (byte) 1 : 0), streamId, new Integer(type)}, this, changeQuickRedirect, false, 27951, new Class[]{Boolean.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported && !isInvalidStreamId(streamId)) {
            switch (type) {
                case 1:
                    streamLogger.e("muteId", "muteId(mute: " + mute + ", streamId: " + streamId + ", type: AUDIO)");
                    if (TextUtils.equals(streamId, this.config.selfStreamId)) {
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
                default:
                    streamLogger.e("muteId", "muteId(mute: " + mute + ", streamId: " + streamId + ", type: NONE)");
                    return;
            }
        }
    }
}
