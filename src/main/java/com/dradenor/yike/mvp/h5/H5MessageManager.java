package com.dradenor.yike.mvp.h5;

import android.app.Activity;

import com.baidu.homework.base.AppContextHolder;
import com.syronix.plugin.H5PluginController;

/** The room's H5 pages: one page controller for the room on top, made anew when another room comes up. */
public class H5MessageManager {
    private static final H5MessageManager INSTANCE = new H5MessageManager();
    private H5PluginController h5Controller;
    private Activity room;

    public static H5MessageManager getInstance() {
        return INSTANCE;
    }

    public synchronized H5PluginController getH5Controller() {
        Activity top = AppContextHolder.getTopActivity();
        if (h5Controller == null || top != room) {
            room = top;
            h5Controller = new H5PluginController(top, false);
        }
        return h5Controller;
    }
}
