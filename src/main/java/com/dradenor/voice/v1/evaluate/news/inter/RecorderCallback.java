package com.dradenor.voice.v1.evaluate.news.inter;

/** What an engine tells its caller about the recording, on the main thread. */
public interface RecorderCallback {
    void onRecordStart(boolean success);

    void onRecordData(int dataType, byte[] data);

    void onRecordVolume(int volume);

    void onRecordStop();

    void onRecordError(int errCode, String errMsg);
}
