package com.baidu.homework.livecommon.config;

import com.baidu.homework.common.net.model.v1.AppSwitchItem;

/**
 * The server's experiments: they come with the app's switches, so an experiment is read as the
 * stored switch of its key (match 0, off, until one was stored).
 */
public final class ExperimentManager {
    private ExperimentManager() {
    }

    public static AppSwitchItem getExperiment(String key) {
        return SwitchConfig.getSwitch(key);
    }
}
