package com.syronix.down.control.core;

/** Settings shared by the downloads: how often a failed download is tried again. */
public class DownloadConfig2 {
    private static final DownloadConfig2 INSTANCE = new DownloadConfig2();
    private int maxRetryTimes = 3;

    public static DownloadConfig2 getInstance() {
        return INSTANCE;
    }

    public int getMaxRetryTimes() {
        return maxRetryTimes;
    }
}
