/*
 * Every method below has an empty body, so a subclass satisfies IRecordCallback with only the
 * overrides it needs. A method added to the interface needs an empty body here too, or every
 * subclass breaks.
 */
package com.dradenor.yk.js.record.impl.record;

/**
 * An IRecordCallback that ignores every event, so that a listener overrides only those it needs.
 */
public abstract class RecordAdapter implements IRecordCallback {
    @Override
    public void onRecordStart(String localId, String file) {
    }

    @Override
    public void onRecordInnerStart(String localId, String file) {
    }

    @Override
    public void onRecordPause(String localId, String file) {
    }

    @Override
    public void onRecordResume(String localId, String file) {
    }

    /**
     * Only the stop carries a recording's duration and size, so a listener that needs them must
     * override this one.
     */
    @Override
    public void onRecordStop(String localId, String file, int duration, long size, boolean finished, String event) {
    }

    @Override
    public void onRecordVolume(int volume) {
    }

    @Override
    public void onRecordTime(int time) {
    }

    @Override
    public void onRecordError(RecordError error) {
    }
}
