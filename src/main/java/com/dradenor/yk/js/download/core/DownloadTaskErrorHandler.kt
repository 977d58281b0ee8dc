/*
 * Holds a task and its error; run hands the error to that task's handleException.
 */
package com.dradenor.yk.js.download.core

/**
 *  用于处理DownloadTask的异常
 */
internal class DownloadTaskErrorHandler(
    private val task: DownloadTask,
    private val throwable: Throwable
) {

    suspend fun run() {
        task.handleException(throwable)
    }
}
