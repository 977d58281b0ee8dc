/*
 * Reads an existing record file on a thread of its own, as if it were being recorded. Start checks
 * the file and launches the reader thread, which sends the file to the listener block by block and
 * ends with onStop. Stop and cancel only clear flags that the thread polls.
 */
package com.dradenor.voice.audio_source.recorder;

import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.utils.VoiceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A recorder that plays back a recording already on disk: on its own thread it reads the record
 * file in blocks of 100 ms (16 kHz, 16-bit) and hands each on as data type 0, then stops. It
 * serves evaluating a finished recording and resending one after a reconnect.
 */
public class Mp3FileRecorder extends AbsAudioRecorder {
    /**
     * 16000 samples a second times 2 bytes gives 32000 bytes, so a 100 ms block is 3200 bytes.
     */
    private static final int BLOCK_BYTES = 3200;

    private final RequestConfig config;
    private final File recordFile;
    private volatile boolean canceled;

    public Mp3FileRecorder(RequestConfig config, File recordFile) {
        this.config = config;
        this.recordFile = recordFile;
    }

    @Override
    public synchronized void start() throws Exception {
        if (recording) {
            return;
        }
        // A missing file is told to the listener as a failed start and also thrown to the caller.
        if (recordFile == null || !recordFile.exists()) {
            if (listener != null) {
                listener.onStart(false);
            }
            throw new IOException("record file missing: " + recordFile);
        }
        recording = true;
        canceled = false;
        paused = false;
        config.setRecordStartTime(System.currentTimeMillis());
        if (listener != null) {
            listener.onStart(true);
        }
        new Thread(this::readFile, "Mp3FileRecorder").start();
    }

    private void readFile() {
        try (InputStream input = new FileInputStream(recordFile)) {
            byte[] buffer = new byte[BLOCK_BYTES];
            int read;
            while (recording && (read = input.read(buffer)) != -1) {
                // While paused, the thread waits in 20 ms steps, and a stop during the pause still
                // ends it.
                while (paused && recording) {
                    Thread.sleep(20);
                }
                // Only the bytes read are copied, since the last block may be shorter and the
                // buffer is reused.
                byte[] block = new byte[read];
                System.arraycopy(buffer, 0, block, 0, read);
                short[] samples = VoiceUtils.bytes2Shorts(block);
                volume = VoiceUtils.calculateRealVolume(samples, samples.length);
                OnRecordStatusListener l = listener;
                if (l != null && recording) {
                    l.onRecording(0, block);
                }
            }
        } catch (Exception e) {
            OnRecordStatusListener l = listener;
            if (l != null && !canceled) {
                l.onError(14, "Mp3FileRecorder,read record file failed,msg = " + e.getMessage());
            }
        }
        // This is reached at the end of the file, after a stop, or after an error. After a read
        // error the listener gets onError and then onStop, while a cancel silences both.
        recording = false;
        config.setRecordStopTime(System.currentTimeMillis());
        OnRecordStatusListener l = listener;
        if (l != null && !canceled) {
            l.onStop();
        }
    }

    @Override
    public void stop() {
        recording = false;
    }

    @Override
    public void cancel() {
        // canceled is set before recording is cleared, so the reader thread sees it when it leaves
        // the loop.
        canceled = true;
        recording = false;
    }

    @Override
    public void setDealType(int dealType) {
    }

    @Override
    public void soundFeedWithCustomAudio(short[] audioData, int n) {
    }
}
