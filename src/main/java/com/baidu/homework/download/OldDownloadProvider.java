package com.baidu.homework.download;

import com.baidu.homework.base.AppContextHolder;

import java.io.File;

/** Hands out the lesson downloader that fetches playlists and their segments over HTTP. */
public class OldDownloadProvider {
    private static LessonDownloadManager downloader;

    public static synchronized DownloadManager getDownloader() {
        if (downloader == null) {
            downloader = new LessonDownloadManager(new File(AppContextHolder.getApplication().getFilesDir(), "lesson_download"));
        }
        return downloader;
    }
}
