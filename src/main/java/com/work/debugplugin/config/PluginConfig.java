package com.work.debugplugin.config;

import com.baidu.homework.base.BaseApplication;
import com.work.debugplugin.config.callback.ActionCallback;

/**
 * The debug panel's settings: where the panel's actions go, and the user agent of the last page
 * that was hooked.
 */
public class PluginConfig {
    /** The user agent of the last hooked web view that had one. */
    public static String userAgent = "";

    private final ActionCallback actionCallback;

    private PluginConfig(Builder builder) {
        this.actionCallback = builder.actionCallback;
    }

    /** Null when the config was built without a callback. */
    public ActionCallback getActionCallback() {
        return actionCallback;
    }

    /** The app's version line shown at the panel's foot. */
    public static String getVersionText() {
        return "version " + BaseApplication.getVersionName();
    }

    public static class Builder {
        private ActionCallback actionCallback;

        public Builder setActionCallback(ActionCallback callback) {
            this.actionCallback = callback;
            return this;
        }

        public PluginConfig build() {
            return new PluginConfig(this);
        }
    }
}
