package com.syronix.airclass.live.plugin.base;

import org.json.JSONObject;

/**
 * An exercise that the teacher's signals open and close in a room: show binds the signal's data,
 * close hides it. signo and msgId name the signal being handled; status is 1 while it shows, and
 * the close signal sets 3 (closed by the teacher) before it closes.
 */
public abstract class BaseExercisePresenter {
    public int signo;
    public long msgId;
    protected int status;

    public void show(JSONObject data) {
        status = 1;
        bindData(data);
    }

    public abstract void bindData(JSONObject data);

    public abstract void hide();

    public void setStatus(int status) {
        this.status = status;
    }

    public void close() {
        hide();
    }

    public void release() {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
