package com.dradenor.yike.mvp.people;

import java.util.List;

/** The devices a download config allows: lowest system version, least memory in bytes, and model names. */
public final class DeviceConfig {
    private int sysVersion;
    private long memorySize;
    private List<String> modelList;

    public int getSysVersion() {
        return sysVersion;
    }

    public long getMemorySize() {
        return memorySize;
    }

    public List<String> getModelList() {
        return modelList;
    }
}
