/*
 * Wraps the unzipping of a task's item as a suspend lambda over a coroutine scope, building a new
 * UnzipTask on each call.
 */
package com.dradenor.yk.js.download.core

import com.dradenor.yk.js.download.core.unzip.UnzipTask
import kotlinx.coroutines.CoroutineScope

internal class DownloadTaskUnzipDeferred(private val task: DownloadTask) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        UnzipTask(task.taskItem).startUnzip()
    }

}
