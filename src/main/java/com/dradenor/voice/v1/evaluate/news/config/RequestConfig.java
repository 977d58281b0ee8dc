/*
 * Holds the settings and run-time records of one request in one mutable object that the engine,
 * its evaluators and the upload thread share. UploadTask picks its uploader from the operation
 * type and the online settings, UploadUtil turns the fields into server parameters, and the upload
 * thread writes the send statistics back here.
 */
package com.dradenor.voice.v1.evaluate.news.config;

import android.content.Context;

import com.dradenor.voice.audio_source.recorder.IAudioRecorder;

import java.util.HashMap;
import java.util.Map;

/**
 * One evaluation or recognition request: what to score (operation type 0 evaluates, 1
 * recognizes), the reference text, which evaluators run (online, on-device or both), the
 * recording, the online service settings and the timings and retries of the run.
 */
public class RequestConfig {
    public final Context context;
    /**
     * These four are final and created with the request, so each request owns its own recording,
     * online, scoring and retry settings; change their fields, not the references.
     */
    public final RecordConfig recordConfig = new RecordConfig();
    public final ZybRequestConfig zybRequestConfig = new ZybRequestConfig();
    public final EvaluateConfig evaluateConfig = new EvaluateConfig();
    public final ReqContext reqContext = new ReqContext();

    /**
     * Sent as language "zh" when true and "en" otherwise, in every evaluation parameter set.
     */
    public boolean isChinese;
    /**
     * Sent to the server as score-type in evaluation parameters; recognition parameters leave it
     * out.
     */
    public int mScoreType;
    public boolean runZybEvaluator;
    public boolean runZybNativeEvaluator;
    public boolean isEvaluateRecord = true;
    /**
     * Sent as real_time: 1 when true, 0 when false.
     */
    public boolean realTimeMode;
    /** Audio is kept in memory while it is sent, so a reconnect can send it again. */
    public boolean isMemoryCacheVoice = true;
    public boolean logEnable;
    /**
     * V2 evaluation sends these as a JSON array under ref-text; null gives an empty array.
     */
    public String[] refTextV2;
    /**
     * Each entry becomes a top-level key of the V2 evaluation parameters and replaces any field of
     * the same name set before it.
     */
    public Map<String, Object> mAdditionalFlagsMapV2;
    /**
     * Set by the upload thread when it handles the first non-empty chunk; 0 means no audio has
     * been sent yet.
     */
    public long firstSendDataTime;
    /**
     * Bytes handed to the uploader, added per chunk on the upload thread; cached audio resent on a
     * retry is not counted again.
     */
    public long sendDataSize;
    public final Map<String, String> errorInfoMap = new HashMap<>();

    /**
     * A value of 1 makes UploadTask pick the recognition HTTP uploader, and any other value the
     * evaluation one; a WebSocket run ignores it.
     */
    private int operationType;
    /**
     * Sent as ref-text by V1 evaluation and by recognition.
     */
    private String refText = "";
    private String keyPoint = "";
    private String from = "";
    private boolean recordCompleteUpload;
    private String engineUUID = "";
    private IAudioRecorder audioRecorder;
    private long recordStartTime;
    private long recordStopTime;
    private long startEvalRecTime;
    private long receiveResultTime;

    public RequestConfig(Context context) {
        this.context = context;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    /** 1 word, 2 sentence, 3 paragraph, 4 answer to a question, 5 retelling, 6 phonetic symbols. */
    public int getScoreType() {
        return mScoreType;
    }

    public void setScoreType(int scoreType) {
        this.mScoreType = scoreType;
    }

    public String getRefText() {
        return refText;
    }

    public void setRefText(String refText) {
        this.refText = refText;
    }

    public String getKeyPoint() {
        return keyPoint;
    }

    public void setKeyPoint(String keyPoint) {
        this.keyPoint = keyPoint;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public void setEvaluateRecord(boolean evaluateRecord) {
        this.isEvaluateRecord = evaluateRecord;
    }

    public void setRealTimeMode(boolean realTimeMode) {
        this.realTimeMode = realTimeMode;
    }

    public boolean isRecordCompleteUpload() {
        return recordCompleteUpload;
    }

    public void setRecordCompleteUpload(boolean recordCompleteUpload) {
        this.recordCompleteUpload = recordCompleteUpload;
    }

    public String getEngineUUID() {
        return engineUUID;
    }

    public void setEngineUUID(String engineUUID) {
        this.engineUUID = engineUUID;
    }

    /** A recorder that the caller supplies instead of the one the source type picks. */
    public IAudioRecorder getAudioRecorder() {
        return audioRecorder;
    }

    public void setAudioRecorder(IAudioRecorder audioRecorder) {
        this.audioRecorder = audioRecorder;
    }

    public long getRecordStartTime() {
        return recordStartTime;
    }

    public void setRecordStartTime(long recordStartTime) {
        this.recordStartTime = recordStartTime;
    }

    public long getRecordStopTime() {
        return recordStopTime;
    }

    public void setRecordStopTime(long recordStopTime) {
        this.recordStopTime = recordStopTime;
    }

    public long getStartEvalRecTime() {
        return startEvalRecTime;
    }

    public void setStartEvalRecTime(long startEvalRecTime) {
        this.startEvalRecTime = startEvalRecTime;
    }

    public long getReceiveResultTime() {
        return receiveResultTime;
    }

    public void setReceiveResultTime(long receiveResultTime) {
        this.receiveResultTime = receiveResultTime;
    }
}
