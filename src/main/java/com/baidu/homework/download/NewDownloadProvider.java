package com.baidu.homework.download;

/**
 * Hands out the lesson downloader while the guard switch is on. The DashVader core that the guard
 * downloader drives is not part of this build, so the HTTP lesson downloader serves here too.
 */
public class NewDownloadProvider {
    public static DownloadManager getDownloader() {
        return OldDownloadProvider.getDownloader();
    }
}
