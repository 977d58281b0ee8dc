package com.dradenor.yk.js.record.impl.voicenew;

/**
 * What RecordManager tells the page's recording: that it has started, its volume, and an error
 * with its code.
 */
public interface IVoiceRecordCallback {
    void onStart();

    void onVolume(int volume);

    void onError(int code, String message);
}
