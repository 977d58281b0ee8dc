package com.dradenor.yike.mvp.people;

/** The digital human's download config, read from the remote config: which devices may fetch the models. */
public final class DownloadConfig {
    private DeviceConfig androidDevice;

    public DeviceConfig getAndroidDevice() {
        return androidDevice;
    }
}
