/*
 * Lets the app push its own audio into a recording: start opens the record file, each fed block is
 * written there and then measured and handed to the listener, and stop or cancel closes the file.
 * Start, feed, stop and cancel hold the object's lock, so no block is written while the file opens
 * or closes.
 */
package com.dradenor.voice.audio_source.recorder;

import com.dradenor.base.ExceptionReporter;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.utils.VoiceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A recorder whose audio is fed in by the app (a stream it plays or receives) rather than read
 * from the microphone: each fed PCM block is kept in the record file and handed on as data type
 * 0, with its volume. Deal type 1 keeps it in the file only.
 */
public class CustomAudioRecorder extends AbsAudioRecorder {
    private final File recordFile;
    private final RequestConfig config;
    private FileOutputStream output;
    private volatile int dealType;
    private long lastVolumeTime;

    public CustomAudioRecorder(File recordFile, RequestConfig config) {
        this.recordFile = recordFile;
        this.config = config;
    }

    @Override
    public synchronized void start() throws Exception {
        if (recording) {
            return;
        }
        if (recordFile != null) {
            // The request's record config decides whether the file is appended to or overwritten;
            // without a record file, blocks only reach the listener.
            output = new FileOutputStream(recordFile, config.recordConfig.isAppendRecordFile());
        }
        recording = true;
        paused = false;
        config.setRecordStartTime(System.currentTimeMillis());
        if (listener != null) {
            listener.onStart(true);
        }
    }

    @Override
    public synchronized void soundFeedWithCustomAudio(short[] audioData, int n) {
        if (!recording || paused || audioData == null) {
            return;
        }
        short[] block = audioData;
        // Only the first n samples count: with 1024 samples and n of 640, a 640-sample copy is
        // used; an n at or above the length uses the whole array.
        if (n < audioData.length) {
            block = new short[n];
            System.arraycopy(audioData, 0, block, 0, n);
        }
        byte[] bytes = VoiceUtils.short2Bytes(block);
        try {
            if (output != null) {
                output.write(bytes);
            }
        } catch (IOException e) {
            ExceptionReporter.report(e);
        }
        if (listener == null) {
            return;
        }
        if (dealType == 0) {
            listener.onRecording(0, bytes);
        }
        volume = VoiceUtils.calculateRealVolume(block, block.length);
        long now = System.currentTimeMillis();
        // Volume reports are throttled: with a refresh time of 100 ms and blocks every 40 ms,
        // about every third block reports. The first block reports at once, since lastVolumeTime
        // starts at 0.
        if (now - lastVolumeTime > config.recordConfig.getVolumeRefreshTime()) {
            lastVolumeTime = now;
            listener.onVolume(VoiceUtils.calVolume(volume, MAX_VOLUME));
        }
    }

    private void close() {
        recording = false;
        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
                ExceptionReporter.report(e);
            }
            output = null;
        }
    }

    @Override
    public synchronized void stop() {
        if (!recording) {
            return;
        }
        close();
        config.setRecordStopTime(System.currentTimeMillis());
        if (listener != null) {
            listener.onStop();
        }
    }

    @Override
    public synchronized void cancel() {
        // Unlike stop, cancel sets no stop time and tells the listener nothing.
        close();
    }

    @Override
    public void setDealType(int dealType) {
        this.dealType = dealType;
    }
}
