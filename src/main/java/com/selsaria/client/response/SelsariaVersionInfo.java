/*
 * Firmware version as two integers shown as major.minor, so 1 and 3 give "1.3"; getVersionString
 * returns the same text.
 */
package com.selsaria.client.response;

/**
 * 设备固件版本
 */
public class SelsariaVersionInfo {
    private final int major;
    private final int minor;

    public SelsariaVersionInfo(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    public String getVersion() {
        return major + "." + minor;
    }

    public String getVersionString() {
        return getVersion();
    }
}
