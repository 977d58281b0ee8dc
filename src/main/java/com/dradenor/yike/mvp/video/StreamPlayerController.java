package com.dradenor.yike.mvp.video;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.syronix.player.stream.AudioRecordListener;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The room's video presenter that also records the microphone while a page listens: 16 kHz mono
 * 16-bit PCM, each buffer handed to every listener with the parameters the recording was started
 * with.
 */
public class StreamPlayerController extends MvpVideoPlayerPresenter {
    private static final int SAMPLE_RATE = 16000;
    private final List<AudioRecordListener> audioRecordListeners = new CopyOnWriteArrayList<>();
    private volatile AudioRecord audioRecord;

    public void addAudioRecordListener(AudioRecordListener listener) {
        if (listener != null && !audioRecordListeners.contains(listener)) {
            audioRecordListeners.add(listener);
        }
    }

    public void removeAudioRecordListener(AudioRecordListener listener) {
        audioRecordListeners.remove(listener);
    }

    /**
     * Starts recording unless it runs already or the own voice is muted. publishVoice
     * (MvpController.publishVoice) asks for the voice on the own stream too; this room publishes no
     * stream of its own, so only the listeners get it.
     */
    public synchronized void startAudioListener(boolean publishVoice, String extParams) {
        if (audioRecord != null || localAudioMuted) {
            return;
        }
        final String params = extParams == null ? "" : extParams;
        final int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 1280);
        final AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            try {
                record.startRecording();
            } catch (RuntimeException startError) {
                record.release();
                throw startError;
            }
        } catch (RuntimeException e) {
            for (AudioRecordListener listener : audioRecordListeners) {
                listener.onStartError(String.valueOf(e.getMessage()));
            }
            return;
        }
        audioRecord = record;
        for (AudioRecordListener listener : audioRecordListeners) {
            listener.onStartSucess();
        }
        new Thread(() -> {
            byte[] buffer = new byte[size];
            while (audioRecord == record) {
                int read = record.read(buffer, 0, buffer.length);
                if (read < 0) {
                    break;
                }
                byte[] data = Arrays.copyOf(buffer, read);
                for (AudioRecordListener listener : audioRecordListeners) {
                    listener.onAudioRecordCallback(data, read, SAMPLE_RATE, 1, 16, params);
                }
            }
            record.stop();
            record.release();
        }, "room-audio").start();
    }

    @Override
    public synchronized void stopAudioListener(boolean publishVoice) {
        super.stopAudioListener(publishVoice);
        audioRecord = null;
    }
}
