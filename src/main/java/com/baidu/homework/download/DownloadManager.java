/*
 * Defines the contract of a download backend. Tasks are added and watched through listeners,
 * started with a module name, timeout and lesson task, and then paused, cancelled, checked or
 * cleared by id. DownloadProvider hands out one of two implementations, depending on the guard
 * switch.
 */
package com.baidu.homework.download;

import com.baidu.homework.bean.DownloadTask;
import com.baidu.homework.download.TaskListener;

import java.util.List;

/**
 * <p>下载管理者</p>
 */
public interface DownloadManager {
    /**
     * 添加下载任务
     *
     * @param task 下载任务信息
     */
    void addTask(DownloadTask task);

    /**
     * 添加监听器
     *
     * @param listener 任务监听器
     */
    void addListener(TaskListener listener);

    /**
     * 开始下载
     */
    void startTask(String moduleName, int timeout, AbstractLessonTask lessonTask);

    /**
     * 暂停下载
     */
    void pauseTask(String id);

    /**
     * 取消下载
     */
    void cancelTask(String id);

    /**
     * 所有任务集合
     */
    List<DownloadTask> getTasks();

    /**
     * 清除所有数据
     */
    void clearAll();

    /**
     * 是否存在
     *
     * @param id 任务id
     */
    boolean hasTask(String id);

    boolean isDownloaded(String id);

    void release();
}
