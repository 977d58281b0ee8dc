/*
 * Creates a download task bound to the calling coroutine scope and registers it with
 * DefaultTaskManager.
 */
package com.dradenor.yk.js.download

import com.dradenor.yk.js.download.core.DefaultTaskManager
import com.dradenor.yk.js.download.core.DownloadConfig
import com.dradenor.yk.js.download.core.DownloadTask
import com.dradenor.yk.js.download.model.TaskItem
import kotlinx.coroutines.CoroutineScope

/**
 * Returns the result of DefaultTaskManager.addTask, which callers use as the DownloadTask.
 */
fun CoroutineScope.download(taskItem: TaskItem, downloadConfig: DownloadConfig = DownloadConfig()) = DownloadTask(this, taskItem, downloadConfig)
    .run {
        DefaultTaskManager.addTask(this)
    }
