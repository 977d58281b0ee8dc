/*
 * Declares the control surface of a stream player. It covers capture, view and publish options,
 * several ways to start playback that either return SurfaceViews or deliver them by callback,
 * playback control and queries, and teardown through stop and destroy. Ongoing events come back
 * through the StreamEventListener and AudioRecordListener set on the player. One-shot results
 * arrive through ScreenShotCallback, StreamResultCallback, StreamArrayCallback, OperationCallback
 * and RequestCallback.
 */
package com.syronix.player.stream;

import android.view.SurfaceView;

import com.syronix.player.model.OperationCallback;
import com.syronix.player.model.SplitContent;
import com.syronix.player.stream.bean.StatsData;
import com.syronix.player.stream.bean.StreamInfo;
import com.syronix.player.stream.bean.StreamSource;
import com.syronix.player.stream.bean.StreamType;
import com.syronix.player.stream.bean.ViewConfig;
import com.syronix.player.stream.callback.RequestCallback;
import com.syronix.player.monitor.MonitorCallback;
import com.dradenor.zms.callback.ICurrentTimeStampCallback;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;

public interface StreamPlayer2 {

    void setMode(int mode);

    void setAudioRecordListener(AudioRecordListener mListener);

    void setAudioEnabled(boolean enable);

    void configureView(ViewConfig config, boolean mirror, boolean scale);

    void startCapture();

    void stopCapture();

    void setRecording(boolean recording);

    void startRecordAudio();

    boolean isPlaying();

    boolean isBuffering();

    boolean isMuted();

    boolean isCached(String url);

    void reconnect();

    void flush();

    void toggleCamera();

    void toggleCameraTo(String cameraType);

    void setOptions(MonitorCallback callback);

    void setFlags(boolean reload, boolean logUpload);

    /**
     * The listener set here receives every event declared in StreamEventListener.
     */
    void setEventListener(StreamEventListener eventListener);

    void setPublishEnabled(boolean flag);

    void setPublishOptions(boolean hardSoftvideoEncode, boolean isDirectPublish);

    void enableHardwareDecode();

    void takeScreenShot(int width, int height, ScreenShotCallback callback);

    void restart();

    void setBufferLevel(int level);

    void setKeyValue(String key, String value);

    void setTimeStampCallback(ICurrentTimeStampCallback callback);

    StatsData getStats(String type);

    int getNetworkState();

    StreamInfo getStreamInfo(String camp);

    void setUrl(String liveUrl);

    void setPlayParams(String liveUrl, int pauseTime, String msg0, String msg1);

    /**
     * StreamStats declares no methods, so any object that implements that empty interface can be
     * passed.
     */
    void startWithScale(StreamSource source, String type, String liveUrl, StreamStats stats);

    void stop();

    void setStreamType(String streamType, int bufferGrade);

    @Deprecated
    void setMute(boolean mute);

    void resume();

    void switchUrl(String streamUrl);

    void clearCache();

    boolean isRecording();

    void setDefinition(ZmsEngineStreamDefinition definition);

    void setCallbackWithTag(String type, OperationCallback cb, String liveUrl);

    void setVideoAudio(boolean useVideo, boolean useAudio);

    SurfaceView getSurfaceView();

    SurfaceView getPreviewView();

    void destroy();

    void setSurfaceView(SurfaceView view);

    void setLogParams(boolean ignoreRepeat, String messageId, int level);

    void requestOperation(String type, boolean cancel, RequestCallback cb);

    /**
     * Unlike startPlayWithOptions, which returns its SurfaceView, this start delivers the view
     * through StreamResultCallback.
     */
    void startWithListener(String serviceName, String liveUrl, StreamType type, boolean needPreviewView, StreamResultCallback cb);

    SurfaceView startPlayWithOptions(String connectId, String serviceName, StreamType type, boolean restart);

    SurfaceView startPlayUrls(String uid, String[] urls);

    /**
     * Returns an array of views. startWithCallback takes the same split description but delivers
     * its array through StreamArrayCallback.
     */
    SurfaceView[] startMultiView(String url, SplitContent splitContent, String screenParams, StreamType type);

    void startWithCallback(String videoParams, SplitContent splitContent, String url, StreamType type, StreamArrayCallback cb);

    long getCurrentTime();

    long getDuration();

    long getBufferedTime();
}
