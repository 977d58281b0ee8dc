package com.baidu.homework.download;

/**
 * Hands out the lesson downloader while the guard switch is on: the HTTP lesson downloader serves
 * the guard's downloads too.
 */
public class NewDownloadProvider {
    public static DownloadManager getDownloader() {
        return OldDownloadProvider.getDownloader();
    }
}
