package com.dradenor.voice.audio_source.recorder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dradenor.base.ExceptionReporter;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.utils.VoiceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The thread behind Pcm2Mp3Recorder: it takes each read of the recorder in order, keeps it in the
 * record file and hands it on as PCM (data type 0). Nothing is encoded: the file holds the 16-bit
 * PCM as read. Deal type 1 keeps the audio in the file only, for the
 * time another recorder feeds the engine. A stop tells the listener once the file is complete.
 */
public class DataEncodeThread extends HandlerThread implements AudioRecord.OnRecordPositionUpdateListener, Handler.Callback {
    private static final int MSG_DATA = 1;
    private static final int MSG_STOP = 2;
    private static final int MSG_CANCEL = 3;

    private final File recordFile;
    private final RequestConfig config;
    private volatile Handler handler;
    private FileOutputStream output;
    private OnRecordStatusListener listener;
    private volatile int dealType;

    public DataEncodeThread(File recordFile, int bufferSize, RequestConfig config) {
        super("DataEncodeThread");
        this.recordFile = recordFile;
        this.config = config;
    }

    public void setOnRecordStatusListener(OnRecordStatusListener listener) {
        this.listener = listener;
    }

    public void setEncodeDealType(int dealType) {
        this.dealType = dealType;
    }

    @Override
    public synchronized void start() {
        super.start();
        handler = new Handler(getLooper(), this);
    }

    public Handler getHandler() {
        return handler;
    }

    /** The buffer is copied: the recorder reads into the same one again. */
    public void addTask(short[] data, int size) {
        short[] copy = new short[size];
        System.arraycopy(data, 0, copy, 0, size);
        handler.obtainMessage(MSG_DATA, copy).sendToTarget();
    }

    public void sendStopMessage() {
        handler.sendEmptyMessage(MSG_STOP);
    }

    public void sendCancelMessage() {
        handler.sendEmptyMessage(MSG_CANCEL);
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case MSG_DATA:
                    byte[] bytes = VoiceUtils.short2Bytes((short[]) msg.obj);
                    if (output == null && recordFile != null) {
                        boolean append = config != null && config.recordConfig.isAppendRecordFile();
                        output = new FileOutputStream(recordFile, append);
                    }
                    if (output != null) {
                        output.write(bytes);
                    }
                    if (dealType == 0 && listener != null) {
                        listener.onRecording(0, bytes);
                    }
                    return true;
                case MSG_STOP:
                    closeOutput();
                    if (listener != null) {
                        listener.onStop();
                    }
                    quit();
                    return true;
                case MSG_CANCEL:
                    closeOutput();
                    quit();
                    return true;
                default:
                    return false;
            }
        } catch (IOException e) {
            ExceptionReporter.report(e);
            closeOutput();
            if (listener != null) {
                listener.onError(14, "DataEncodeThread,write record file failed,msg = " + e.getMessage());
            }
            return true;
        }
    }

    private void closeOutput() {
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
    public void onMarkerReached(AudioRecord recorder) {
    }

    /** Every 100 ms of audio the file is brought up to date. */
    @Override
    public void onPeriodicNotification(AudioRecord recorder) {
        if (output != null) {
            try {
                output.flush();
            } catch (IOException e) {
                ExceptionReporter.report(e);
            }
        }
    }
}
