/*
 * Records microphone audio to a caller-given file through a single shared VoiceRecorder.
 * startRecording cancels any earlier recorder and stores the listener. It then builds an
 * EvaluateRequestConfig naming the file and asks the routed IVoiceRecordService for an
 * IAudioRecorder. Before starting that recorder it attaches a status listener that forwards start,
 * volume and error events. stopRecording stops whichever recorder was created last. The recorder
 * and listener fields are shared state that each start replaces, so only one recording is tracked
 * at a time, and LogThrottle keeps the frequent volume log from flooding.
 */
package com.baidu.homework.livecommon.evaluate;

import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.voice.api.IVoiceRecordService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;
import com.dradenor.router.ServiceFactory;
import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.audio_source.recorder.OnRecordStatusListener;
import com.dradenor.voice.v1.evaluate.news.config.EvaluateRequestConfig;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class VoiceRecorder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so the double-checked locking in getInstance never hands out a reference before
     * construction has finished.
     */
    private static volatile VoiceRecorder instance;
    /**
     * Looked up once when the singleton is built; if it is null, startRecording still cancels the
     * old recorder and stores the listener but creates nothing and calls nothing back.
     */
    private IVoiceRecordService voiceRecordService = ServiceFactory.getService(IVoiceRecordService.class);
    private IAudioRecorder recorder;
    private RecordListener listener;

    private static final Logger logger = new Logger("voiceRecord", true);

    public static class LogThrottle {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Last time each tag was logged, shared by every caller; a new tag is seeded with 0 so its
         * first message always passes the elapsed-time test.
         */
        static ConcurrentHashMap<String, Long> lastLogTime = new ConcurrentHashMap<>();

        // Logs at most once per interval for each tag; an interval of 0 or less logs every time
        public static void logThrottled(String tag, String message, int intervalMs) {
            if (PatchProxy.proxy(new Object[]{tag, message, new Integer(intervalMs)}, (Object) null, changeQuickRedirect, true, 14750, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (lastLogTime.get(tag) == null) {
                lastLogTime.put(tag, 0L);
            }
            // Positive intervals under 50 are raised to 50, so logThrottled(tag, msg, 20) logs at
            // most once every 50 ms.
            if (intervalMs < 50 && intervalMs > 0) {
                intervalMs = 50;
            } else if (intervalMs <= 0) {
                logger.e(tag, message);
                return;
            }
            // Example with interval 300: last log at 1000 and a call at 1200 gives 200, so it is
            // skipped; a call at 1300 gives 300, so it logs and stores the new time.
            if (System.currentTimeMillis() - lastLogTime.get(tag).longValue() >= intervalMs) {
                logger.e(tag, message);
                lastLogTime.put(tag, Long.valueOf(System.currentTimeMillis()));
            }
        }
    }

    public static VoiceRecorder getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 14740, new Class[0], VoiceRecorder.class);
        if (result.isSupported) {
            return (VoiceRecorder) result.result;
        }
        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (VoiceRecorder.class) {
                if (instance == null) {
                    instance = new VoiceRecorder();
                }
            }
        }
        return instance;
    }

    private VoiceRecorder() {
    }

    public void startRecording(String path, RecordListener callback) {
        if (PatchProxy.proxy(new Object[]{path, callback}, this, changeQuickRedirect, false, 14741, new Class[]{String.class, RecordListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The earlier recorder is cancelled before being replaced, so starting again abandons the
        // previous recording rather than running two.
        if (this.recorder != null) {
            this.recorder.cancel();
        }

        // Stored before the recorder exists; the status callbacks read this field when each event
        // arrives, not the callback passed in.
        this.listener = callback;

        EvaluateRequestConfig config = new EvaluateRequestConfig(AppVersion.getContext());
        config.recordConfig.setRecordFile(new File(path));
        config.recordConfig.setVolumeRefreshTime(500);
        if (this.voiceRecordService != null) {
            this.recorder = this.voiceRecordService.createRecorder(null, null, config);

            this.recorder.setOnRecordStatusListener(new OnRecordStatusListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStart(boolean isStarted) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isStarted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14744, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    logger.e("onStart", "开始是否成功：" + isStarted);
                    if (listener != null) {
                        // A failed start is routed through this listener's own onError with code
                        // 19, so it is logged and forwarded like a recorder error instead of
                        // reaching onStart.
                        if (isStarted) {
                            listener.onStart();
                        } else {
                            this.onError(19, "开始错误");
                        }
                    }
                }

                @Override
                public void onVolume(int volume) {
                    if (PatchProxy.proxy(new Object[]{Integer.valueOf(volume)}, this, changeQuickRedirect, false, 14745, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Every volume value is forwarded, but its log line is limited to one per 300
                    // ms.
                    LogThrottle.logThrottled("onVolume", "" + volume, 300);
                    if (listener != null) {
                        listener.onVolume(volume);
                    }

                }

                @Override
                public void onResume() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14746, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    logger.e("onResume", "");
                }

                @Override
                public void onPause() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14747, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    logger.e("onPause", "");
                }

                @Override
                public void onStop() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14748, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    logger.e("onStop", "");
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMessage}, this, changeQuickRedirect, false, 14749, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    logger.e("onError", "code: " + errorCode + ", msg: " + errorMessage);
                    if (listener != null) {
                        listener.onError(errorCode, errorMessage);
                    }
                }

                // Audio chunks arrive here and are ignored.
                @Override
                public void onRecording(int durationInSeconds, byte[] chunk) {
                }
            });

            // An exception from start() is printed and reported to the listener as a failed start.
            try {
                this.recorder.start();
                logger.e("start", "录音开始");
            } catch (Exception e) {
                e.printStackTrace();
                // Uses code 19, the same code as an unsuccessful onStart, so listeners see one
                // code for both ways a start can fail.
                if (listener != null) {
                    listener.onError(19, "开始错误");
                }
            }
        }
    }

    /**
     * Stops but keeps the recorder and listener fields; with no recorder yet created it does
     * nothing.
     */
    public void stopRecording() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.recorder != null) {
            this.recorder.stop();
        }
    }
}
