/*
 * Captures PCM audio from an Android AudioRecord on a dedicated reader thread and hands each
 * buffer to a DataEncodeThread, which writes the encoded output to mRecordFile. start() builds the
 * device and the encoder. The reader then loops while mIsRecording is set and reads only while
 * mIsResumeRecording is set. stop() and cancel() clear mIsRecording; the reader then releases the
 * device and sends the encoder either a stop or a cancel message, chosen by canceled. The recorder
 * is also the encoder's status listener, so encoder callbacks and locally computed volume are
 * relayed to the single outer OnRecordStatusListener, and with echo cancellation enabled the
 * AudioManager mode and speakerphone state are saved and later restored on release.
 */
package com.dradenor.voice.audio_source.recorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.voice.util.VoiceState;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.VoiceUtils;

import java.io.File;

public class Pcm2Mp3Recorder implements IAudioRecorder, OnRecordStatusListener {
    /**
     * Static hook checked at the top of most methods: when it is non-null and PatchProxy reports
     * the call as supported, the method returns at once, with the proxy result where it has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read by start(), initAudioRecorder() and calVolume(), and written back with start and stop
     * times, read errors and a fallback audio source.
     */
    RequestConfig mConfig;
    private int mSampleRate = 16000;
    private int mChannelConfig = AudioFormat.CHANNEL_IN_MONO;
    private PCMFormat mSampleBytes = PCMFormat.PCM_16BIT;

    /**
     * Volatile because start(), stop() and cancel() write it from the caller's thread while the
     * reader thread polls it as its loop condition.
     */
    private volatile boolean mIsRecording;
    private static final String TAG = "Pcm2Mp3Recorder";
    /**
     * Frames in a tenth of a second, used both to round the buffer and as the position
     * notification period; the default 16000 gives 1600.
     */
    private int mFrameCount = mSampleRate / 10;
    /**
     * Allocated in initAudioRecorder with mBufferSize elements.
     */
    private short[] mPCMBuffer;
    private AudioRecord mAudioRecord = null;
    private OnRecordStatusListener mOnRecordStatusListener;
    /**
     * Byte size handed to AudioRecord, and also the element count asked for on each read.
     */
    private int mBufferSize;

    private DataEncodeThread mEncodeThread;
    private File mRecordFile;

    /**
     * False while paused; the reader keeps looping but issues no reads.
     */
    private volatile boolean mIsResumeRecording;
    private int mVolume;

    /**
     * Tells the reader, once its loop ends, whether to cancel or stop the encoder.
     */
    private volatile boolean canceled;

    /**
     * Set only by initAEC and cleared by restoreAEC, so the saved audio state is put back at most
     * once per initAEC.
     */
    private boolean mAecApplied;
    private int mPrevAudioMode;
    private boolean mPrevSpeakerphoneOn;

    /**
     * Records with a default config: 16 kHz, mono, 16-bit from the microphone, without echo
     * cancellation. start() reads mConfig directly.
     */
    public Pcm2Mp3Recorder(File recordFile) {
        this.mRecordFile = recordFile;
        this.mConfig = new RequestConfig(null);
    }


    /**
     * start() dereferences mConfig and its recordConfig, so a null config leaves the defaults but
     * the recorder cannot start.
     */
    public Pcm2Mp3Recorder(File recordFile, RequestConfig config) {
        this.mRecordFile = recordFile;
        this.mConfig = config;
        VoiceState.getInstance().appendState("VOICE_STATUS", "51");

        if (config != null) {
            // The frame count is recomputed here because the field initializer used the default
            // rate; for example 8000 gives 800.
            mSampleRate = (int) config.recordConfig.sampleRate;
            mFrameCount = mSampleRate / 10;
            // Any value other than 1 selects 16-bit.
            if (config.recordConfig.sampleBytes == 1) {
                mSampleBytes = PCMFormat.PCM_8BIT;
            } else {
                mSampleBytes = PCMFormat.PCM_16BIT;
            }
            // Any channel value other than 2 selects mono.
            if (config.recordConfig.channel == 2) {
                mChannelConfig = AudioFormat.CHANNEL_IN_STEREO;
            } else {
                mChannelConfig = AudioFormat.CHANNEL_IN_MONO;
            }
            VoiceState.getInstance().appendState("VOICE_STATUS", "51.1");
        }
    }

    public Pcm2Mp3Recorder setRecordFile(File file) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 40798, new Class[]{File.class}, Pcm2Mp3Recorder.class);
            if (proxy.isSupported) {
                return (Pcm2Mp3Recorder) proxy.result;
            }
        }

        // Appends a progress marker to the shared VOICE_STATUS trail, as many methods here do.
        VoiceState.getInstance().appendState("VOICE_STATUS", "51.2");
        // Takes effect only if set before start(), since the encoder receives the file when
        // initAudioRecorder builds it.
        this.mRecordFile = file;
        return this;
    }

    public OnRecordStatusListener getOnRecordStatusListener() {
        return mOnRecordStatusListener;
    }

    @Override
    public void setOnRecordStatusListener(OnRecordStatusListener mOnRecordStatusListener) {
        this.mOnRecordStatusListener = mOnRecordStatusListener;
    }

    @Override
    public void start() throws Exception {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 40799, new Class[]{}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }

        VoiceState.getInstance().appendState("VOICE_STATUS", "51.3");
        // A second start while recording is ignored.
        if (mIsRecording) {
            VoiceState.getInstance().appendState("VOICE_STATUS", "51.4");
            return;
        }
        LogUtils.printLog("voice_record_start", mConfig, TAG, System.currentTimeMillis());
        // canceled is reset before mIsRecording is set, so a new reader thread never sees a cancel
        // left over from the previous session.
        canceled = false;
        mIsRecording = true;
        mIsResumeRecording = true;

        // Builds the device, the PCM buffer and a fresh encoder thread; an exception here
        // propagates with mIsRecording already true.
        initAudioRecorder();
        mConfig.setRecordStartTime(System.currentTimeMillis());

        try {
            VoiceState.getInstance().appendState("VOICE_STATUS", "51.5");
            // AudioRecord throws IllegalStateException here when the device never initialised, for
            // example when the microphone fallback also failed.
            mAudioRecord.startRecording();
            // The Handler binds to the calling thread's Looper, so start() needs a Looper thread;
            // success is reported 400 ms later on that thread, while failure is reported
            // immediately below.
            new Handler().postDelayed(() -> {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 40816, new Class[]{}, Void.TYPE);
                    if (proxy.isSupported) {
                        return;
                    }
                }

                onStart(true);
            }, 400);
        } catch (Exception e) {
            // Failure path: clear the flag, free the device, cancel the encoder, report failure
            // and rethrow, so the reader thread is never started.
            VoiceState.getInstance().appendState("VOICE_STATUS", "51.6");
            mIsRecording = false;
            releaseAudioRecord();
            mEncodeThread.sendCancelMessage();
            onStart(false);
            throw new IllegalStateException("startRecording() called on an uninitialized AudioRecord.");
        }


        new Thread() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 40819, new Class[]{}, Void.TYPE);
                    if (proxy.isSupported) {
                        return;
                    }
                }

                VoiceState.getInstance().appendState("VOICE_STATUS", "51.7");
                // Audio priority reduces the chance that reads fall behind the device.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                while (mIsRecording) {
                    if (mIsResumeRecording) {
                        // Blocks until up to mBufferSize samples are available; a zero or negative
                        // value is an AudioRecord error code.
                        int readSize = mAudioRecord.read(mPCMBuffer, 0, mBufferSize);
                        if (readSize > 0) {
                            mEncodeThread.addTask(mPCMBuffer, readSize);
                            // Volume is computed from the same samples; mVolume is what
                            // getVolume() and getRealVolume() return.
                            mVolume = VoiceUtils.calculateRealVolume(mPCMBuffer, readSize);
                            calVolume(mVolume);
                        } else {
                            // record the failed read result
                            synchronized (Pcm2Mp3Recorder.this) {
                                // Keeps only the most recent failure code; the lock is the
                                // recorder's monitor, shared with stop() and releaseAudioRecord().
                                mConfig.errorInfoMap.put(Constant.KEY_AUDIO_READ_SIZE, "" + readSize);
                            }
                        }
                    }
                }
                // The device is released only here, on the reader thread, after the loop ends,
                // which is why stop() and cancel() merely stop it.
                releaseAudioRecord();
                if (canceled) {
                    VoiceState.getInstance().appendState("VOICE_STATUS", "51.8");
                    mEncodeThread.sendCancelMessage();
                } else {
                    VoiceState.getInstance().appendState("VOICE_STATUS", "51.9");
                    mEncodeThread.sendStopMessage();
                }
            }
        }.start();
    }

    /**
     * 释放设备
     * Synchronized with stop(), which otherwise could stop a device that the reader has just released.
     */
    private synchronized void releaseAudioRecord() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 40800, new Class[]{}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }

        VoiceState.getInstance().appendState("VOICE_STATUS", "52");
        // The null check means a second call only reaches restoreAEC, which then does nothing.
        if (mAudioRecord != null) {
            VoiceState.getInstance().appendState("VOICE_STATUS", "52.1");
            try {
                // The nested try lets release() run even when stop() throws; an exception from
                // either is reported, not rethrown.
                try {
                    mAudioRecord.stop();
                } finally {
                    mAudioRecord.release();
                }
            } catch (Exception e) {
                VoiceState.getInstance().appendState("VOICE_STATUS", "52.2");
                ExceptionReporter.report(e);
            }
            // Nulled so that later stop, cancel, pause and resume calls skip the device.
            mAudioRecord = null;
        }
        restoreAEC();
    }

    /**
     * Starts at 0, so the first reading always passes the interval check.
     */
    private long mPreOnVolumeTime;

    private void calVolume(int readVolume) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(readVolume)}, this, changeQuickRedirect, false, 40801, new Class[]{Integer.TYPE}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }

        if (mConfig == null) return;
        long curTime = System.currentTimeMillis();

        // Throttles callbacks: with a refresh time of 100 ms, readings at t, t+40 and t+120 notify
        // at t and t+120 only.
        if (curTime - mPreOnVolumeTime > mConfig.recordConfig.getVolumeRefreshTime()) {
            // Scaled against 2000, the same ceiling getMaxVolume() reports.
            int vol = VoiceUtils.calVolume(readVolume, 2000);
            onVolume(vol);
            mPreOnVolumeTime = curTime;
        }

    }

    /**
     * Unclamped value of the latest reading.
     */
    public int getRealVolume() {
        return mVolume;
    }

    @Override
    public int getVolume() {
        int volume = mVolume;
        // Clamps to 2000: 2500 returns 2000, 1200 returns 1200.
        return volume < 2000 ? volume : 2000;
    }

    @Override
    public synchronized void stop() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 40802, new Class[]{}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }

        VoiceState.getInstance().appendState("VOICE_STATUS", "54");
        LogUtils.printLog("voice_record_stop", mConfig, TAG, System.currentTimeMillis());
        // The reader leaves its loop after its current read returns; the stop message to the
        // encoder is sent from there.
        mIsRecording = false;

        if (mAudioRecord != null) {
            VoiceState.getInstance().appendState("VOICE_STATUS", "54.1");
            try {
                // The stop time is recorded only when a device exists.
                mConfig.setRecordStopTime(System.currentTimeMillis());
                mAudioRecord.stop();
            } catch (Exception e) {
                VoiceState.getInstance().appendState("VOICE_STATUS", "54.2");
                ExceptionReporter.report(e);
                if (mOnRecordStatusListener != null) {
                    // A failed stop is reported to the listener with code 15 and not rethrown.
                    mOnRecordStatusListener.onError(15, TAG + ",结束录音失败,msg = " + e.getMessage());
                }
            }
        }
    }

    @Override
    public void cancel() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 40803, new Class[]{}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }

        VoiceState.getInstance().appendState("VOICE_STATUS", "55");
        LogUtils.printLog("voice_record_cancel", mConfig, TAG, System.currentTimeMillis());
        // canceled is written before mIsRecording; both are volatile, so a reader that sees the
        // loop flag cleared also sees canceled as true and sends the cancel message. No stop time
        // is recorded.
        canceled = true;
        mIsRecording = false;
        if (mAudioRecord != null) {
            VoiceState.getInstance().appendState("VOICE_STATUS", "55.1");
            try {
                mAudioRecord.stop();
            } catch (Exception e) {
                VoiceState.getInstance().appendState("VOICE_STATUS", "55.2");
                ExceptionReporter.report(e);
            }
        }

    }

    @Override
    public void resume() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 40804, new Class[]{}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }

        VoiceState.getInstance().appendState("VOICE_STATUS", "56");
        LogUtils.printLog("voice_record_resume", mConfig, TAG, System.currentTimeMillis());
        // The flag is set before the device restarts, so the reader resumes reading on its next
        // pass.
        mIsResumeRecording = true;
        if (mAudioRecord != null) {
            VoiceState.getInstance().appendState("VOICE_STATUS", "56.1");
            try {
                // A failed restart is only reported; onResume() still runs below.
                mAudioRecord.startRecording();
            } catch (Exception e) {
                VoiceState.getInstance().appendState("VOICE_STATUS", "56.2");
                ExceptionReporter.report(e);
            }
        }
        onResume();
        VoiceState.getInstance().appendState("VOICE_STATUS", "56.3");
    }

    @Override
    public void pause() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 40805, new Class[]{}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }

        VoiceState.getInstance().appendState("VOICE_STATUS", "57");
        LogUtils.printLog("voice_record_pause", mConfig, TAG, System.currentTimeMillis());
        // The flag is cleared before the device stops, so the reader issues no new reads; the
        // device is kept for resume().
        mIsResumeRecording = false;
        if (mAudioRecord != null) {
            VoiceState.getInstance().appendState("VOICE_STATUS", "57.1");
            try {
                mAudioRecord.stop();
            } catch (Exception e) {
                VoiceState.getInstance().appendState("VOICE_STATUS", "57.2");
                ExceptionReporter.report(e);
            }
        }
        onPause();
        VoiceState.getInstance().appendState("VOICE_STATUS", "57.3");
    }

    @Override
    public boolean isRecording() {
        // False while paused even though the session is still running.
        return mIsRecording && mIsResumeRecording;
    }

    @Override
    public int getMaxVolume() {
        return 2000;
    }

    @Override
    public void onStart(boolean success) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 40806, new Class[]{boolean.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }

        VoiceState.getInstance().appendState("VOICE_STATUS", "58");
        if (mOnRecordStatusListener != null) {
            VoiceState.getInstance().appendState("VOICE_STATUS", "58.1");
            mOnRecordStatusListener.onStart(success);
            VoiceState.getInstance().appendState("VOICE_STATUS", "58.2");
        }
    }

    @Override
    public void onStop() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 40807, new Class[]{}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }

        VoiceState.getInstance().appendState("VOICE_STATUS", "59");
        if (mOnRecordStatusListener != null) {
            VoiceState.getInstance().appendState("VOICE_STATUS", "59.1");
            mOnRecordStatusListener.onStop();
            VoiceState.getInstance().appendState("VOICE_STATUS", "59.2");
        }
    }

    private void initAudioRecorder() throws Exception {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 40808, new Class[]{}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }

        VoiceState.getInstance().appendState("VOICE_STATUS", "60");
        // Minimum byte size AudioRecord accepts for this rate, channel layout and format.
        mBufferSize = AudioRecord.getMinBufferSize(mSampleRate, mChannelConfig, mSampleBytes.getAudioFormat());

        // round the buffer up to a whole number of notification periods
        int bytesPerFrame = mSampleBytes.getBytesPerFrame();
        // If a frame is 2 bytes and the minimum is 1280 bytes, 640 frames round up to 1600 at 16
        // kHz, giving a 3200-byte buffer.
        int frameSize = mBufferSize / bytesPerFrame;
        if (frameSize % mFrameCount != 0) {
            frameSize += (mFrameCount - frameSize % mFrameCount);
            mBufferSize = frameSize * bytesPerFrame;
        }
        // The source comes from the config and may be changed below.
        mAudioRecord = new AudioRecord(mConfig.recordConfig.audioSource,
                mSampleRate, mChannelConfig, mSampleBytes.getAudioFormat(), mBufferSize);
        if (mAudioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
            // Only a VOICE_COMMUNICATION source is retried, with MIC; any other source, or a
            // failed retry, surfaces when start() calls startRecording.
            if (mConfig.recordConfig.audioSource == MediaRecorder.AudioSource.VOICE_COMMUNICATION) {
                VoiceState.getInstance().appendState("VOICE_STATUS", "60.1");
                releaseAudioRecord();
                // Written back into the config, so later sessions on this config use MIC directly.
                mConfig.recordConfig.audioSource = MediaRecorder.AudioSource.MIC;
                mAudioRecord = new AudioRecord(mConfig.recordConfig.audioSource,
                        mSampleRate, mChannelConfig, mSampleBytes.getAudioFormat(), mBufferSize);
                VoiceState.getInstance().appendState("VOICE_STATUS", "60.2");
            }
        }
        // Length equals the byte count, so the buffer holds at least the mBufferSize samples each
        // read asks for.
        mPCMBuffer = new short[mBufferSize];
        // Audio mode changes happen only after the device has been built.
        if (mConfig.recordConfig.isenableAEC) {
            VoiceState.getInstance().appendState("VOICE_STATUS", "60.3");
            initAEC();
            VoiceState.getInstance().appendState("VOICE_STATUS", "60.4");
        }

        //创建一个边编码边存储的线程
        mEncodeThread = new DataEncodeThread(mRecordFile, mBufferSize, mConfig);
        // Registering this recorder routes the encoder's callbacks through the relay methods
        // below.
        mEncodeThread.setOnRecordStatusListener(this);
        mEncodeThread.start();

        // Position updates go to the encoder on its own handler, once every mFrameCount frames,
        // which is every 0.1 s at any sample rate.
        mAudioRecord.setRecordPositionUpdateListener(mEncodeThread, mEncodeThread.getHandler());
        mAudioRecord.setPositionNotificationPeriod(mFrameCount);
        VoiceState.getInstance().appendState("VOICE_STATUS", "60.5");
    }

    @Override
    public void setDealType(int dealType) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(dealType)}, this, changeQuickRedirect, false, 40809, new Class[]{Integer.TYPE}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }

        VoiceState.getInstance().appendState("VOICE_STATUS", "61");
        if (mEncodeThread != null) {
            VoiceState.getInstance().appendState("VOICE_STATUS", "61.1");
            mEncodeThread.setEncodeDealType(dealType);
            VoiceState.getInstance().appendState("VOICE_STATUS", "61.2");
        }
    }

    @Override
    public void soundFeedWithCustomAudio(short[] audioData, int n) {
    }

    private void initAEC() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 40810, new Class[]{}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }

        VoiceState.getInstance().appendState("VOICE_STATUS", "62");
        AudioManager am = (AudioManager) mConfig.context.getSystemService(Context.AUDIO_SERVICE);
        // Previous mode and speakerphone state are saved first so restoreAEC can put them back
        // when the device is released.
        mPrevAudioMode = am.getMode();
        mPrevSpeakerphoneOn = am.isSpeakerphoneOn();
        mAecApplied = true;
        am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        am.setSpeakerphoneOn(true);
        VoiceState.getInstance().appendState("VOICE_STATUS", "62.1");
    }

    private void restoreAEC() {
        // Returns early when initAEC has not run since the last restore, so repeated releases
        // leave the audio state alone.
        if (!mAecApplied) return;
        mAecApplied = false;
        AudioManager am = (AudioManager) mConfig.context.getSystemService(Context.AUDIO_SERVICE);
        am.setMode(mPrevAudioMode);
        am.setSpeakerphoneOn(mPrevSpeakerphoneOn);
    }

    /**
     * encodeThread每录制一帧后通知
     *
     * @param data       已录制未编码的原生pcm数组
     */
    @Override
    public void onRecording(int sampleRate, byte[] data) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(sampleRate), data}, this, changeQuickRedirect, false, 40811, new Class[]{int.class, byte[].class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }

        if (mOnRecordStatusListener != null) {
            mOnRecordStatusListener.onRecording(sampleRate, data);
        }
    }

    @Override
    public void onVolume(final int volume) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(volume)}, this, changeQuickRedirect, false, 40812, new Class[]{int.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }

        // The listener call is handed to VoiceUtils.checkRunOnMainThread, since calVolume runs on
        // the reader thread.
        VoiceUtils.checkRunOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 40820, new Class[]{}, Void.TYPE);
                    if (proxy.isSupported) {
                        return;
                    }
                }

                // The listener is read when the runnable runs, so a listener set in the meantime
                // receives the value.
                if (mOnRecordStatusListener != null) {
                    mOnRecordStatusListener.onVolume(volume);
                }
            }
        });
    }

    @Override
    public void onResume() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 40813, new Class[]{}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }

        VoiceState.getInstance().appendState("VOICE_STATUS", "65");
        if (mOnRecordStatusListener != null) {
            VoiceState.getInstance().appendState("VOICE_STATUS", "65.1");
            mOnRecordStatusListener.onResume();
            VoiceState.getInstance().appendState("VOICE_STATUS", "65.2");
        }
    }

    @Override
    public void onPause() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 40814, new Class[]{}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }

        VoiceState.getInstance().appendState("VOICE_STATUS", "66");
        if (mOnRecordStatusListener != null) {
            VoiceState.getInstance().appendState("VOICE_STATUS", "66.1");
            mOnRecordStatusListener.onPause();
            VoiceState.getInstance().appendState("VOICE_STATUS", "66.2");
        }
    }

    @Override
    public void onError(int errCode, String msg) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(errCode), msg}, this, changeQuickRedirect, false, 40815, new Class[]{int.class, String.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }

        VoiceState.getInstance().appendState("VOICE_STATUS", "67");
        if (mOnRecordStatusListener != null) {
            VoiceState.getInstance().appendState("VOICE_STATUS", "67.1");
            mOnRecordStatusListener.onError(errCode, msg);
            VoiceState.getInstance().appendState("VOICE_STATUS", "67.2");
        }
    }
}
