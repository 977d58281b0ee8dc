package com.dradenor.voice.v1.evaluate.news.config;

import android.media.MediaRecorder;

import com.dradenor.voice.v1.evaluate.Constant;

import java.io.File;

/** The recording of a request: where its audio comes from, its format and the file it is kept in. */
public class RecordConfig {
    public Constant.SourceTypeEnum sourceTpe = Constant.SourceTypeEnum.RECORDER;
    public long sampleRate = 16000L;
    /** Bytes per sample: 1 or 2. */
    public int sampleBytes = 2;
    public int channel = 1;
    public int audioSource = MediaRecorder.AudioSource.MIC;
    public boolean isenableAEC;

    private File recordFile;
    private Constant.AudioTypeEnum audioType = Constant.AudioTypeEnum.MP3;
    private int volumeRefreshTime = 100;
    private boolean appendRecordFile;
    private boolean switchPcm;

    public Constant.SourceTypeEnum getSourceTpe() {
        return sourceTpe;
    }

    public void setSourceTpe(Constant.SourceTypeEnum sourceTpe) {
        this.sourceTpe = sourceTpe;
    }

    public File getRecordFile() {
        return recordFile;
    }

    public void setRecordFile(File recordFile) {
        this.recordFile = recordFile;
    }

    public Constant.AudioTypeEnum getAudioType() {
        return audioType;
    }

    public void setAudioType(Constant.AudioTypeEnum audioType) {
        this.audioType = audioType;
    }

    /** Least time between two volume reports, in milliseconds. */
    public int getVolumeRefreshTime() {
        return volumeRefreshTime;
    }

    public void setVolumeRefreshTime(int volumeRefreshTime) {
        this.volumeRefreshTime = volumeRefreshTime;
    }

    public boolean isAppendRecordFile() {
        return appendRecordFile;
    }

    public void setAppendRecordFile(boolean appendRecordFile) {
        this.appendRecordFile = appendRecordFile;
    }

    /** Whether the recorder has switched to raw PCM, when a reconnect can no longer replay it. */
    public boolean isSwitchPcm() {
        return switchPcm;
    }

    public void setSwitchPcm(boolean switchPcm) {
        this.switchPcm = switchPcm;
    }
}
