/*
 * Stand-in for the speech evaluation engine (records a spoken word and scores it). The engine is a
 * native SDK that no registry serves: this stand-in records and scores nothing. It keeps its
 * state, tells its RecordController when a recording starts and ends, and, having no engine to
 * score with, ends every recording and file evaluation with ERROR_NO_ENGINE.
 */
package com.baidu.homework.livecommon.callback;

import org.json.JSONException;

public class LoadMoreEvent {
    /** The code that setDuration hears when no score can be had. */
    public static final int ERROR_NO_ENGINE = 2;
    public static final int STATE_IDLE = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_PAUSED = 2;

    private RecordController callback;
    private int state = STATE_IDLE;
    private long startTime;
    private long duration;

    public static LoadMoreEvent newInstance() throws JSONException {
        return new LoadMoreEvent();
    }

    public void setCallback(RecordController callback) {
        this.callback = callback;
    }

    public void startRecord(String word, int wordType) {
        state = STATE_RECORDING;
        startTime = System.currentTimeMillis();
        if (callback != null) {
            callback.start();
        }
    }

    /** No file is written without the engine. */
    public String getRecordPath() {
        return null;
    }

    public void evaluateFile(String word, int wordType, String a, String b, String c, String d, String path, String e) {
        if (callback != null) {
            callback.setDuration(ERROR_NO_ENGINE);
        }
    }

    public void stop() {
        if (state == STATE_IDLE) {
            return;
        }
        duration = System.currentTimeMillis() - startTime;
        state = STATE_IDLE;
        if (callback != null) {
            callback.stop();
            callback.setDuration(ERROR_NO_ENGINE);
        }
    }

    public int getState() {
        return state;
    }

    public void pause() {
        if (state == STATE_RECORDING) {
            state = STATE_PAUSED;
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            state = STATE_RECORDING;
        }
    }

    public void release() {
        state = STATE_IDLE;
        callback = null;
    }

    public int getRecordDuration() {
        return (int) duration;
    }
}
