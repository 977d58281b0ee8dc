/*
 * Turns a download task into a flow of Progress values: each collection builds a channel flow
 * driven by DownloadTaskProgressSender and re-emits all its values to the collector.
 */
package com.dradenor.yk.js.download.core

import com.dradenor.yk.js.download.Progress
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.emitAll
import kotlin.jvm.internal.Ref

internal class DownloadTaskProgressFlow(
    private val task: DownloadTask,
    private val ensureLast: Boolean,
    private val interval: Long
) : suspend (FlowCollector<Progress>, Int) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Progress>, value: Int) {
        // Each collection gets its own sent flag, shared only with that collection's sender.
        val hasSend = Ref.BooleanRef()
        val progressFlow = channelFlow(DownloadTaskProgressSender(task, hasSend, ensureLast, interval))
        collector.emitAll(progressFlow)
    }

}
