package com.baidu.homework.download;

import com.baidu.homework.bean.DownloadTask;

/** Hears how each download of a manager goes. */
public interface TaskListener {
    void onStart(DownloadTask task);

    void onProgress(DownloadTask task);

    void onSuccess(DownloadTask task);

    void onError(DownloadTask task, Throwable e);
}
