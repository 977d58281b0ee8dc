/*
 * Wraps a zms engine to manage the media streams of one session behind the StreamPlayer2 methods,
 * several of whose names do not match what they do. Subscribed stream IDs live in streamIds, with
 * a subset in pendingIds. configMap maps each ID to a StreamInfo holder, and most per-stream calls
 * look up that holder and its inputStream or preview, doing nothing or using a fallback when
 * either is missing. Methods that take no ID act on the stream keyed by teacherId. reconnect tears
 * down every stream, view, map and the engine, and ends by releasing the SDK.
 */
package com.syronix.player.stream;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.utils.ViewUtils;
import com.dradenor.zms.ZmsSdk;
import com.dradenor.zms.callback.IArcLogCallback;
import com.dradenor.zms.callback.ICurrentTimeStampCallback;
import com.dradenor.zms.callback.InvokeResult;
import com.dradenor.zms.constants.InputStreamQosStats;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;
import com.dradenor.zms.engine_stream.ZmsEngine;
import com.dradenor.zms.engine_stream.ZmsEngineOutputStream;
import com.syronix.player.ZmsEngineHolder;
import com.syronix.player.UnionPlayerUtil;
import com.syronix.player.model.OperationCallback;
import com.syronix.player.monitor.MonitorCallback;
import com.syronix.player.stream.bean.DeviceCallback;
import com.syronix.player.stream.bean.StreamConfig;
import com.syronix.player.stream.bean.StreamInfo;
import com.syronix.player.stream.bean.StreamInfo2;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/*
 * 基于 zms 的音视频流实现类
 */
public class MicStreamPublisher implements StreamPlayer2, IArcLogCallback {
    /**
     * Call counter that getDuration uses to log only once per 100 calls.
     */
    private int connectCount = 0;
    /**
     * IDs currently subscribed; getStreamInfo, setFlags, setPublishOptions and
     * enableHardwareDecode all iterate or query this set.
     */
    private HashSet<String> streamIds = new HashSet<>();
    /**
     * Key of the stream that the ID-less methods (volume, definition, timestamps) act on.
     */
    private String teacherId = "111";

    private HashMap<String, SurfaceView> surfaceViews = new HashMap<>();
    private HashMap<String, SurfaceView> previewViews = new HashMap<>();
    /**
     * Subset of IDs that getStreamInfo reports as SUBSCRIBED_FIRST_FRAME; an ID here but absent
     * from streamIds is still reported as UNSUBSCRIBE.
     */
    private HashSet<String> pendingIds = new HashSet<>();

    private HandlerThread callbackThread;
    /**
     * Thread on which screenshot results are delivered; it must be non-null before a
     * capturePicture result arrives.
     */
    private Handler callbackHandler;

    /**
     * Returned by isBuffering and reset to true by reconnect.
     */
    private boolean audioEnabled = true;

    private boolean isEngineBusy = false;
    private MonitorCallback captureConfig;
    private int audioLength = 0;
    private AudioRecordListener audioListener;
    private ZmsEngineOutputStream outputStream;
    /**
     * Stream ID to StreamInfo holder; a missing key makes the per-stream calls fall back or log.
     */
    private Map<String, StreamInfo> configMap = new HashMap<>(1);
    private StreamConfig config;
    /**
     * Package-private; getCurrentTime reads its NTP offset and reconnect releases it.
     */
    ZmsEngine engine;
    private int engineVersion = 0;
    private int cameraStatus = 0;

    private int mediaErrorCount = 0;
    private ZybBaseActivity activity;

    @Override
    public void reconnect() {
        UnionPlayerUtil.ArcLogger.e("releaseSdk", "开始release");
        stopCapture();
        for (String streamId : streamIds) {
            realUnSubscribe(streamId);
            releaseStream(streamId);
        }

        streamIds.clear();
        pendingIds.clear();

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

        if (configMap != null) {
            configMap.clear();
        }
        audioEnabled = true;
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

    @Override
    public void destroy() {
        activity = null;
    }

    @Override
    public void setFlags(boolean mute, boolean includeTeacher) {
        UnionPlayerUtil.ArcLogger.e("muteAllAudio", "mute: " + mute + "\tincludeTeacher: " + includeTeacher);
        for (String streamId : streamIds) {
            if (!includeTeacher && streamId.equals(teacherId))
                continue;
            setLogParams(mute, streamId, 1);
        }
    }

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

    @Override
    public void setBufferLevel(int volume) {
        UnionPlayerUtil.ArcLogger.e("setTeacherPlayVolume", "volume: " + volume + ", streamId: " + teacherId);
        StreamInfo streamInfo = getStreamHolder(teacherId);
        if (streamInfo != null && streamInfo.inputStream != null) {
            streamInfo.inputStream.setPlayVolume(volume);
        }else {
            UnionPlayerUtil.ArcLogger.e("setTeacherPlayVolume","sdk为空，调用失败");
        }
    }

    @Override
    public void setStreamType(String streamId, int volume) {
        UnionPlayerUtil.ArcLogger.e("setPlayVolume", "volume: " + volume + ", streamId: " + streamId);
        StreamInfo streamInfo = getStreamHolder(streamId);
        if (streamInfo != null && streamInfo.inputStream != null) {
            streamInfo.inputStream.setPlayVolume(volume);
        }else {
            UnionPlayerUtil.ArcLogger.e("setPlayVolume","sdk为空，调用失败");
        }
    }


    @Override
    public void setSurfaceView(SurfaceView mLocalView) {
        ViewUtils.releaseSurfaceView(mLocalView);
    }

    @Override
    public boolean isBuffering() {
        return audioEnabled;
    }

    @Override
    public void setDefinition(ZmsEngineStreamDefinition definition) {
        StreamInfo streamInfo = getStreamHolder(teacherId);
        if (streamInfo != null && streamInfo.inputStream != null) {
            streamInfo.inputStream.switchDefinition(definition);
            UnionPlayerUtil.ArcLogger.e("", "inputStream.switchDefinition");
        }
    }

    @Override
    public long getDuration() {
        long timeStamp = 0;
        StreamInfo streamInfo = getStreamHolder(teacherId);
        if (streamInfo != null && streamInfo.inputStream != null) {
            timeStamp = streamInfo.inputStream.getCurrentTimeStamp();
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

    @Override
    public long getBufferedTime() {
        long timeStamp = 0;
        StreamInfo streamInfo = getStreamHolder(teacherId);
        if (streamInfo != null && streamInfo.inputStream != null) {
            timeStamp = streamInfo.inputStream.getCurrentUtcTimeStamp();
        } else {
            UnionPlayerUtil.ArcLogger.e("getCurrentUtcTimeStamp", "config或stream为空，可能未拉流");
        }
        UnionPlayerUtil.ArcLogger.e("getCurrentUtcTimeStamp", "返回当前Utc时间 = " + timeStamp);
        return timeStamp;
    }

    @Override
    public void setTimeStampCallback(ICurrentTimeStampCallback iCurrentTimeStampCallback) {

        StreamInfo streamInfo = getStreamHolder(teacherId);
        if (streamInfo != null && streamInfo.inputStream != null) {
            streamInfo.inputStream.getCurrentTimeStampAsync(iCurrentTimeStampCallback);
        } else {
            iCurrentTimeStampCallback.onResult(System.currentTimeMillis());  //当zms失败，返回当前时间
            UnionPlayerUtil.ArcLogger.e("getCurrentUtcTimeStamp", "config或stream为空，可能未拉流,返回当前时间");
        }
    }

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
        this.captureConfig = config;
    }

    @Override
    public void setPublishEnabled(boolean isVideoEnabled) {
        UnionPlayerUtil.ArcLogger.e("muteLocalVideo", "mute: " + isVideoEnabled);
        if (outputStream == null) {
            return;
        }
        outputStream.mutePushVideo(isVideoEnabled);
    }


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

    @Override
    public void setMode(int mode) {
        UnionPlayerUtil.ArcLogger.e("updateHasPostId", "id: " + mode);
    }

    @Override
    public DeviceCallback getStats(String streamId) {
        StreamInfo streamInfo = configMap.get(streamId);
        if (streamInfo == null || streamInfo.inputStream == null) {
            UnionPlayerUtil.ArcLogger.e("getStaticsReport", "content null");
            return new DeviceCallback();
        }
        InputStreamQosStats stats = streamInfo.inputStream.getInputStreamQosStats();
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

}
