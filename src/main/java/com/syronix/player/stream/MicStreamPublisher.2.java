package com.syronix.player.stream;

import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.base.AppContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.player.UnionPlayerUtil;
import com.syronix.player.mic.MicStreamManager.NamedBuffer;
import com.syronix.player.monitor.FrameSample;
import com.syronix.player.monitor.MediaMonitor;
import com.syronix.player.monitor.MonitorCallback;
import com.syronix.player.monitor.SampleBatch;
import com.syronix.player.stream.bean.SoundLevelInfo;
import com.syronix.player.stream.bean.StreamConfig;
import com.syronix.player.stream.bean.StreamInfo;
import com.dradenor.zms.callback.IArcLogCallback;
import com.dradenor.zms.callback.MediaSideInfoListener;
import com.dradenor.zms.engine_stream.ZmsEngine;
import com.dradenor.zms.engine_stream.ZmsEngineInputStream;
import com.dradenor.zms.engine_stream.ZmsEnginePreview;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MicStreamPublisher implements StreamPlayer2,IArcLogCallback{
    public static ChangeQuickRedirect changeQuickRedirect;

    private static int instanceSeq;
    private boolean firstReady = true;
    private boolean previewing2 = false;
    private HashSet<String> streamIds = new HashSet<>();
    private HashMap<String, SurfaceView> surfaceViews = new HashMap<>();
    ZmsEngine engine;
    private Handler callbackHandler;


    private int lastDataLength = 0;

    private StreamConfig config;
    private String teacherId = "111";
    private StreamEventListener listener;
    private int engineVersion = 0;
    private StringBuilder logBuilder = new StringBuilder();

    private int cameraStatus = 0;
    private int mediaErrorCount = 0;

    private NamedBuffer namedBuffer = new NamedBuffer("");
    private NamedBuffer changeConBuffer = new NamedBuffer("changeCon");
    private boolean publishing = false;
    private boolean micConnected = false;
    private boolean cameraOpened = false;
    private boolean released = false;

    private MediaSideInfoListener mediaSideInfoListener = new MediaSideInfoListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onMediaData(String streamId, byte[] data, int length, int sequence) {
            if (PatchProxy.proxy(new Object[]{streamId, data, new Integer(length), new Integer(sequence)}, this,
                    changeQuickRedirect, false, 28063,
                    new Class[]{String.class, byte[].class, int.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            String content = MicStreamPublisher.bytesToString(data, 0, length);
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
            if (audioListener != null) {
                ArrayList<SoundLevelInfo> levels = new ArrayList<>();
                for (String id : streamIds) {
                    StreamInfo holder = getStreamHolder(id);
                    if (holder != null && holder.stream != null) {
                        SoundLevelInfo info = new SoundLevelInfo();
                        info.streamId = id;
                        info.level = holder.stream.getAudioLevel();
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
                        audioListener.onOthersSoundLevel(levels.toArray(new SoundLevelInfo[0]));
                    }
                });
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
                callbackHandler.removeCallbacks(soundLevelRunnable);
                if (soundLevelPolling) {
                    callbackHandler.postDelayed(soundLevelRunnable, 300L);
                }
            }
        }
    };
    private boolean sideInfoEnabled = false;
    private boolean soundLevelPolling = false;
    private boolean audioMuted = false;

    private MonitorCallback monitorCallback;
    private AudioRecordListener audioListener;
    private boolean liveMode;
    private ZybBaseActivity activity;


    public MicStreamPublisher(ZybBaseActivity activity1, boolean liveMode) {
        this.activity = activity1;
        this.liveMode = liveMode;
    }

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
            E.printStackTrace();
        }
    }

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

    private String findIdByStream(ZmsEngineInputStream stream){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stream}, this, changeQuickRedirect, false, 27913, new Class[]{ZmsEngineInputStream.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String streamId = null;
        for (String id : streamIds) {
            StreamInfo holder = getStreamHolder(id);
            if (holder != null && holder.stream != null) {
                if (holder.stream == stream) {
                    streamId = id;
                    break;
                }
            }
        }
        return streamId;
    }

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
            engineVersion = 0;
        }
        if(engineVersion == 3 && instanceSeq == 3){
            UnionPlayerUtil.logMessage("");
            UnionPlayerUtil.streamLogger.e("init","");
            if(listener != null) {
                listener.onInitError(-1,logBuilder.toString());
            }
            engineVersion = 0;
        }
    }
}
