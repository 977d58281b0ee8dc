/*
 * Keeps download counters and answers progress queries through one actor coroutine, which handles
 * requests one at a time. queryProgress posts a request carrying a deferred and suspends until the
 * actor completes it with the current values.
 */
package com.dradenor.yk.js.download.core

import com.dradenor.yk.js.download.Progress
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor

abstract class BaseDownloader(
    val coroutineScope: CoroutineScope
) : IDownloader {
    /**
     * The actor reads these public counters on each query, and both stay 0 until something sets
     * them.
     */
    var downloadSize = 0L
    var totalSize = 0L
    var isChunked = false

    /**
     * Every reply reuses this one instance, so a later query overwrites values a caller still
     * holds.
     */
    private val progress = Progress()

    // Answers each progress query with a snapshot of the current download state
    override var actor: SendChannel<QueryProgress> = GlobalScope.actor<QueryProgress>(Dispatchers.IO) {
        for (msg in channel) {
            val completableDeferred = msg.completableDeferred
            progress.apply {
                this.downloadSize = this@BaseDownloader.downloadSize
                this.totalSize = this@BaseDownloader.totalSize
                isChunked = this@BaseDownloader.isChunked
            }
            completableDeferred.complete(progress)
        }
    }

    override suspend fun queryProgress(): Progress {
        val completableDeferred = CompletableDeferred<Progress>()
        actor.send(QueryProgress(completableDeferred))
        return completableDeferred.await()
    }

}
