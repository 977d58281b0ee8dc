package com.baidu.homework.download.listener;

import com.baidu.homework.bean.DownloadTask;

/** The result of one queued task. */
public interface TaskCallback {
    void onSuccess(DownloadTask task);

    void onError(DownloadTask task, Throwable e);
}
