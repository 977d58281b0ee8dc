package com.dradenor.yk.js.download.core

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

class DefaultDownloadQueue private constructor(private val maxCount: Int) : DownloadQueue {

    companion object {

        val instance by lazy { DefaultDownloadQueue(3) }
    }

    /**
     * Unbuffered: enqueue suspends until a worker takes the task, so at most maxCount tasks run at
     * once.
     */
    internal val channel = Channel<DownloadTask>()
    private val tempMap = ConcurrentHashMap<String, DownloadTask>()

    init {
        // Start maxCount workers that run the queued tasks still registered in tempMap.
        GlobalScope.launch {
            repeat(maxCount) {
                launch {
                    channel.consumeEach { task ->
                        if (contain(task)) {
                            task.suspendStart()
                            // suspendStart only launches the download: wait for it and for any
                            // retry it launches on the next address before taking another task.
                            while (task.downloadJob?.isActive == true) task.downloadJob?.join()
                            dequeue(task)
                        }
                    }
                }
            }
        }
    }

    private fun contain(task: DownloadTask): Boolean = tempMap[task.taskItem.tag] != null

    override suspend fun enqueue(task: DownloadTask) {
        // A task with the same tag overwrites the earlier entry.
        tempMap[task.taskItem.tag] = task
        channel.send(task)
    }

    override suspend fun dequeue(task: DownloadTask) {
        tempMap.remove(task.taskItem.tag)
    }

}
