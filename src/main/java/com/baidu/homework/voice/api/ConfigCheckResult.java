package com.baidu.homework.voice.api;

/** Whether a request can run as configured, and if not, why. */
public class ConfigCheckResult {
    public final boolean valid;
    public final String errMsg;

    public ConfigCheckResult(boolean valid, String errMsg) {
        this.valid = valid;
        this.errMsg = errMsg;
    }
}
