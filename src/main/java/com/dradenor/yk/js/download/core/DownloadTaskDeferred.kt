/*
 * Adapts a download call into a suspend lambda over a coroutine scope, so it can run as a
 * coroutine body.
 */
package com.dradenor.yk.js.download.core

import kotlinx.coroutines.CoroutineScope

internal class DownloadTaskDeferred(
    private val task: DownloadTask,
    private val contentLength: Long
) : suspend (CoroutineScope) -> Unit? {

    override suspend fun invoke(scope: CoroutineScope): Unit? {
        // Yields null, without downloading, when the task has no downloader set.
        return task.downloader?.download(task, contentLength)
    }

}
