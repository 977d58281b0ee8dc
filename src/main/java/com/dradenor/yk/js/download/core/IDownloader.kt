/*
 * Progress questions go to actor as QueryProgress; download takes the server's content length.
 */
package com.dradenor.yk.js.download.core

import com.dradenor.yk.js.download.Progress
import kotlinx.coroutines.channels.SendChannel

interface IDownloader {
    var actor: SendChannel<QueryProgress>

    suspend fun queryProgress(): Progress

    suspend fun download(task: DownloadTask, contentLength: Long)
}
