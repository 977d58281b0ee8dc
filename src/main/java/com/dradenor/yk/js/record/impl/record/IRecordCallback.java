package com.dradenor.yk.js.record.impl.record;

/**
 * The events of one recording, in the order they come: start (asked for, then actually under
 * way), pause and resume, the volume and elapsed seconds while it runs, and its stop or error.
 * The stop gives the recording's id and file, its length and size, whether it ended normally and
 * the event that ended it.
 */
public interface IRecordCallback {
    void onRecordStart(String localId, String file);

    void onRecordInnerStart(String localId, String file);

    void onRecordPause(String localId, String file);

    void onRecordResume(String localId, String file);

    void onRecordStop(String localId, String file, int duration, long size, boolean finished, String event);

    void onRecordVolume(int volume);

    void onRecordTime(int time);

    void onRecordError(RecordError error);
}
