package com.homework.launchmanager.util;

import android.app.Application;

import com.homework.launchmanager.config.LaunchConfig;

/**
 * Tells whether an app start counts for the rating dialog: only the main process's start does,
 * so the live and push processes do not add to the count.
 */
public final class LoadMoreEvent {
    public static final LoadMoreEvent instance = new LoadMoreEvent();

    private LoadMoreEvent() {
    }

    public boolean shouldShowSaveDialog(Application application) {
        return application != null && LaunchConfig.instance.isMainProcess();
    }
}
