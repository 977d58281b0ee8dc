/*
 * Suspending enqueue and dequeue of download tasks; DownloadConfig defaults to
 * DefaultDownloadQueue.instance.
 */
package com.dradenor.yk.js.download.core

interface DownloadQueue {
    suspend fun enqueue(task: DownloadTask)

    suspend fun dequeue(task: DownloadTask)
}
