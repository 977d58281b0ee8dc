package com.dradenor.yk.js.download.core

import java.util.concurrent.ConcurrentHashMap

/** Every download task by its item's tag (the md5); a tag keeps the first task added for it. */
object DefaultTaskManager {
    val taskMap = ConcurrentHashMap<String, DownloadTask>()

    fun addTask(task: DownloadTask): DownloadTask = taskMap.putIfAbsent(task.taskItem.tag, task) ?: task
}
