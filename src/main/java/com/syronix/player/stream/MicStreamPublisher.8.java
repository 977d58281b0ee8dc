/*
 * Wraps a stream engine's microphone capture, optional audio encoder and mixer, preview capture
 * and record stream behind the StreamPlayer2 interface, and gives many of that interface's methods
 * meanings unrelated to their names. setPlayParams opens the device, builds the optional encoder
 * and mixer from its string arguments, and starts the shared audio data listener. Each frame is
 * encoded on the engine's callback, then passed to callbackHandler and from there to mainHandler
 * on a dedicated HandlerThread. stopCapture stops the listener, frees encoder and mixer once the
 * stop is confirmed, and shuts the thread down. switchUrl builds and starts a record stream, and
 * restart stops and releases it.
 */
package com.syronix.player.stream;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.utils.DirectoryManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.player.UnionPlayerUtil;
import com.syronix.player.model.SplitContent;
import com.syronix.player.stream.callback.StreamUpdateCallback;
import com.syronix.player.stream.model.RemoteStreamInfo;
import com.syronix.player.stream.model.StreamConfig;
import com.syronix.player.stream.model.StreamInfo;
import com.dradenor.zms.avsource.ZmsAVSourceManager;
import com.dradenor.zms.avsource.ZmsAudioEncoder;
import com.dradenor.zms.avsource.ZmsAudioMixer;
import com.dradenor.zms.avsource.ZmsAudioSource;
import com.dradenor.zms.avsource.ZmsVideoSource;
import com.dradenor.zms.callback.IArcLogCallback;
import com.dradenor.zms.callback.IZmsAudioDataCallback;
import com.dradenor.zms.callback.IZmsAudioDataListenerStop;
import com.dradenor.zms.constants.RecordStreamOptions;
import com.dradenor.zms.engine_stream.ZmsEngine;
import com.dradenor.zms.engine_stream.ZmsEngineOutputStream;
import com.dradenor.zms.engine_stream.ZmsEnginePreview;
import com.dradenor.zms.engine_stream.ZmsEngineRecordStream;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class MicStreamPublisher implements StreamPlayer2, IArcLogCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ZybBaseActivity activity;
    /**
     * Static, so every instance shares one manager; setPlayParams and stopCapture call it without
     * a null check, so it must be set before either runs.
     */
    private static ZmsAVSourceManager avSourceManager;
    private String teacherId = "111";
    /**
     * The only set isCached consults; this class never adds to it.
     */
    private HashSet<String> streamIds = new HashSet<>();
    private StreamConfig config;
    private StreamEventListener listener;
    /**
     * Holds the last value passed to setVideoAudio.
     */
    private boolean audioEnabled = true;
    /**
     * Gates takeScreenShot and is the value reported by isRecording.
     */
    private boolean previewing = false;
    /**
     * Value reported by isMuted.
     */
    private boolean isEngineBusy = false;

    private ZmsVideoSource videoSource;
    private ZmsAudioSource audioSource;
    /**
     * When present, switchUrl records from this stream instead of videoSource and audioSource, and
     * setVideoAudio, switchUrl and restart toggle its push-audio mute.
     */
    private ZmsEngineOutputStream outputStream;
    /**
     * 麦克风评测相关
     */
    private AudioRecordListener audioListener;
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
    private HandlerThread callbackThread;
    private Handler callbackHandler;
    private int lastDataLength = 0;
    private StringBuilder logBuilder = new StringBuilder();
    //音频混流
    private ZmsAudioMixer audioMixer;
    /**
     * Creates and releases the encoder, mixer, stream AV sources and record streams; every method
     * that uses it assumes it is non-null.
     */
    ZmsEngine engine;
    private boolean active;

    //音频转写编
    private ZmsAudioEncoder audioEncoder;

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
     * Value returned by getNetworkState.
     */
    private int audioLength = 0;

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
                            // The latest dataLength is stored before updateSoundLevel reads this
                            // instance.
                            lastDataLength = dataLength;
                            updateSoundLevel(MicStreamPublisher.this);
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

        if (callbackThread == null) {
            UnionPlayerUtil.streamLogger.e("onAudioRecordCallback", "checkSoundHandler 创建线程");
            callbackThread = new HandlerThread("stream_sdk");
            callbackThread.start();
            mainHandler = new Handler(callbackThread.getLooper());
        }
    }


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

    @Override
    public boolean isRecording() {
        return previewing;
    }

    @Override
    public int getNetworkState() {
        return audioLength;
    }

    @Override
    public boolean isCached(String url) {
        // A null set or an empty URL counts as not cached.
        if (streamIds == null || TextUtils.isEmpty(url)) {
            return false;
        }
        return streamIds.contains(url);
    }

    @Override
    public boolean isMuted() {
        return isEngineBusy;
    }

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
            options.avSource = engine.createStreamAVSource(outputStream);
        } else {
            options.needAudioEncode = true;
            options.needVideoEncode = true;
            options.videoWidth = 640;
            options.videoHeight = 480;
            options.avSource = engine.createStreamAVSource(videoSource, audioSource);
        }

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

    private ZmsEnginePreview preview;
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
        if (config != null && config.inputStream != null) {
            UnionPlayerUtil.streamLogger.d("VideoMultiLinkMic", "start switchAudioRid rid=" + rid);
            config.inputStream.switchAudioRid(rid);
        }
        if (this.config != null && this.config.highQuality && outputStream != null) {
            UnionPlayerUtil.streamLogger.d("VideoMultiLinkMic", "switchAudioRid: highQuality rid=" + rid);
            // High quality is turned off only for rid "t": rid "t" gives highQuality(false), and
            // any other rid gives true.
            outputStream.highQuality(!rid.equals("t"));
        }
    }

    /**
     * Per-playId stream info read by switchAudioRid.
     */
    private Map<String, StreamInfo> configMap = new HashMap<>(1);

    private ZmsEngineRecordStream recordStream;

    /**
     * Log lines from the engine are forwarded to the stream logger under the "rtc_arc_log" tag.
     */
    @Override
    public void onArcLogCallback(String msg) {
        UnionPlayerUtil.streamLogger.i("rtc_arc_log", msg);
    }
}
