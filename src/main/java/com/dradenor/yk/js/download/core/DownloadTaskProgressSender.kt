/*
 * Polls a task's progress and sends it into a channel every interval milliseconds until progress
 * is complete or the coroutine stops, or until the task has ended after a first send while
 * ensureLast is false.
 */
package com.dradenor.yk.js.download.core

import com.baidu.homework.livecommon.AppVersion
import com.dradenor.yk.js.download.Progress
import com.dradenor.yk.js.util.YiKeJSLog
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.jvm.internal.Ref

internal class DownloadTaskProgressSender(
    private val task: DownloadTask,
    private val hasSend: Ref.BooleanRef,
    private val ensureLast: Boolean,
    private val interval: Long
) : suspend (ProducerScope<Progress>) -> Unit  {

    override suspend fun invoke(producer: ProducerScope<Progress>) {
        if (!currentCoroutineContext().isActive) return

        var progress = task.getProgress()
        // With a fresh flag, the first snapshot is sent even if the task has already ended.
        if (hasSend.element && task.stateHolder.isEnd() && ensureLast.not()) return
        producer.send(progress)

        while (true) {
            if (AppVersion.isDebug()) {
                YiKeJSLog.logDown.v("DownloadTask", "更新进度条：${progress.percentStr()} url:${task.taskItem.url}")
            }
            // Set after the first send, which enables the early returns that drop later updates
            // once the task ends.
            hasSend.element = true
            // A complete progress value is sent once, and then the loop stops.
            if (progress.isComplete()) {
                break
            }

            // For example, an interval of 500 polls about twice a second.
            delay(interval)
            if (!currentCoroutineContext().isActive) return
            progress = task.getProgress()
            if (hasSend.element && task.stateHolder.isEnd() && ensureLast.not()) return
            producer.send(progress)
        }
    }

}
