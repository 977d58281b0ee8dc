package com.syronix.airclass.live.plugin.base;

import org.json.JSONObject;

/**
 * An exercise presenter of a plug-in (its data, P) and the room side that it talks to (V). The
 * room's info and controller go into its reports; extraInfo is the data that it shows.
 */
public abstract class BasePresenter<P, V> extends BaseExercisePresenter {
    protected final P plugin;
    protected final V view;
    public Object roomInfo;
    public Object roomController;
    protected JSONObject extraInfo;

    public BasePresenter(P plugin, V view) {
        this.plugin = plugin;
        this.view = view;
    }

    @Override
    public void bindData(JSONObject data) {
        extraInfo = data;
    }

    @Override
    public void hide() {
        status = 0;
    }

    @Override
    public void release() {
        extraInfo = null;
    }
}
