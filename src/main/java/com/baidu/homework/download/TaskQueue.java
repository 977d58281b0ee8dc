/*
 * Declares a queue of download tasks. Each task is added together with its TaskCallback, can be
 * removed by id, or is taken out with poll until isEmpty reports none remain.
 */
package com.baidu.homework.download;

import com.baidu.homework.bean.DownloadTask;
import com.baidu.homework.download.listener.TaskCallback;

/**
 * <p>任务队列</p>
 */
public interface TaskQueue {
    /**
     * 添加任务
     *
     * @param task 任务信息
     * @param listener 任务回调
     */
    void addTask(DownloadTask task, TaskCallback listener);

    /**
     * 移除任务
     *
     * @param taskId 任务id
     */
    void removeTask(String taskId);

    boolean isEmpty();

    DownloadTask poll();

    void clear();
}
