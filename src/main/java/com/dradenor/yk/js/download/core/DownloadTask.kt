/*
 * Runs one resource download as a coroutine: start() marks the task waiting and queues it on
 * config.downloadQueue, while suspendStart() sends a range-check request, downloads through an
 * IDownloader, unzips if configured and reports each phase. Every notify method records the new
 * state in stateHolder along with the current progress, then copies stateHolder.currentState into
 * stateFlow. listener() merges that state with polled progress for observers. Request or download
 * errors move on to the TaskItem's next URL until none remain, while unzip failures are counted
 * per md5. downloadJob is the shared handle that stops a second attempt while one is active.
 */
package com.dradenor.yk.js.download.core

import android.util.Log
import com.dradenor.yk.js.download.Progress
import com.dradenor.yk.js.download.State
import com.dradenor.yk.js.download.StateHolder
import com.dradenor.yk.js.download.states
import com.dradenor.yk.js.download.constant.DownloadConstant
import com.dradenor.yk.js.download.core.exception.UnzipException
import com.dradenor.yk.js.download.core.impl.DownloadImpl
import com.dradenor.yk.js.download.core.unzip.UnzipTask
import com.dradenor.yk.js.download.model.TaskItem
import com.dradenor.yk.js.util.YiKeJSLog
import com.dradenor.yk.js.util.closeQuietly
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

/**
 * @Description 资源下载任务
 */
class DownloadTask(val coroutineScope: CoroutineScope, val taskItem: TaskItem, val config: DownloadConfig) {

    /**
     * Created lazily and holds the current state; isStarted, isDownloading and the other flags
     * below all read from it.
     */
    internal val stateHolder: StateHolder by lazy {
        StateHolder()
    }

    /**
     * Created on the first successful response in suspendStart and reused when a later URL is
     * tried; while it is null, getProgress returns an empty Progress.
     */
    internal var downloader: IDownloader? = null

    /**
     * Job of the running attempt; checkJob treats the task as busy only while this job is active,
     * so a null or finished job lets a new attempt start.
     */
    internal var downloadJob: Job? = null

    /**
     * This is a restart trigger, not a percentage. notifyStart adds one to it, and because a
     * StateFlow emits only changed values, each increment makes flatMapLatest in progress() begin
     * a new polling loop.
     */
    private val progressFlow: MutableStateFlow<Int> = MutableStateFlow(0)

    private val stateFlow: MutableStateFlow<State> = MutableStateFlow(states.none)

    companion object {
        const val TAG = "DownloadTask"
        // This refers to UnzipTask's companion object, so the unzip fail counts read through it
        // are shared by all tasks and keyed by md5.
        private val unzipCounts: UnzipTask.Companion = UnzipTask.Companion
    }

    /**
     * Does not download by itself: it only marks the task waiting and hands it to the queue. Any
     * error from enqueue other than cancellation marks the task failed.
     */
    fun start() {
        coroutineScope.launch {
            // 任务已经调用时，return
            if (checkJob()) return@launch
            notifyWaiting()
            try {
                config.downloadQueue.enqueue(this@DownloadTask)
            } catch (e: Exception) {
                if (e !is CancellationException) {
                    YiKeJSLog.logDown.e(TAG, Log.getStackTraceString(e))
                    notifyFailed()
                }
            }
        }
    }

    suspend fun suspendStart() {
        // 任务已经调用时，return
        if (checkJob()) {
            YiKeJSLog.logDown.e(TAG, "job已开启")
            return
        }
        // Reached only when the job is null or no longer active, so this cancel touches only a
        // finished or cancelled job.
        downloadJob?.cancel()
        val errorHandler = CoroutineExceptionHandler { _, throwable ->
            YiKeJSLog.logDown.e(TAG, "${taskItem.url} ${Log.getStackTraceString(throwable)}")
        }
        // The handler only logs throwables that escape the catch below, such as one thrown by
        // handleException itself.
        downloadJob = coroutineScope.launch(errorHandler + Dispatchers.IO) {
            try {
                // This request is inside the try block, so an exception here reaches
                // handleException() and the next URL is tried.
                val response = (config.request(taskItem.url, DownloadConstant.RANGE_CHECK_HEADER))
                YiKeJSLog.logDown.e(TAG , "response 线程信息:${Thread.currentThread().id}")
                if (response.isSuccessful && response.body != null) {
                    // Only the length is needed from this response, so it is closed before the
                    // download begins; the fallback of 0 covers a null body.
                    val contentLength = response.body?.contentLength() ?: 0
                    response.closeQuietly()
                    if (downloader == null) {
                        downloader = DownloadImpl(coroutineScope)
                    }
                    notifyStart()
                    // Called in turn on this coroutine, so download and unzip run one after the
                    // other, and their exceptions reach the catch below.
                    downloader?.download(this@DownloadTask, contentLength)
                    notifyDownloadSuccess()
                    if (config.needUnzip) {
                        notifyUnzipping()
                        UnzipTask(taskItem).startUnzip()
                        notifyUnzipSuccess()
                        YiKeJSLog.logDown.e(TAG, "解压成功：${Thread.currentThread().name}")
                    }
                    notifySuccess()
                } else {
                    response.closeQuietly()
                    throw  RuntimeException("请求失败了")
                }
            } catch (e: Exception) {
                // Cancellation is ignored so that cancelling downloadJob, as handleException does
                // before a retry, is not counted as another failed attempt.
                if (e !is CancellationException) {
                    handleException(e)
                }
            }
        }
    }

    // 解压失败次数达到3次时删除下载好的包
    internal suspend fun handleException(e: Throwable) {
        // When nextUrl() returns true, another URL is tried. The job is cancelled first so that
        // checkJob in suspendStart sees it as inactive and launches a new attempt. When no URL is
        // left, the URL is reset for a later start and the task is marked failed.
        if (e !is UnzipException) {
            YiKeJSLog.logDown.e(TAG, "下载异常：${Log.getStackTraceString(e)}")
            if (taskItem.nextUrl()) {
                downloadJob?.cancel()
                suspendStart()
            } else {
                taskItem.resetUrl()
                notifyFailed()
                downloadJob?.cancel()
            }
        } else {
            // An unzip failure leaves the task in unzipFailed and does not try another URL. For
            // example, when the count for this md5 has reached 3, it is cleared and the file at
            // getDownPath() is deleted.
            notifyUnzipFailed()

            val failCount = unzipCounts.getFailCount(taskItem.md5)
            if (failCount >= 3) {
                YiKeJSLog.logDown.e(TAG, "解压失败次数超限，删除源文件")
                unzipCounts.clearFailCount(taskItem.md5)
                try {
                    File(taskItem.getDownPath()).delete()
                } catch (e: Exception) {
                    YiKeJSLog.logDown.e(TAG, "删除异常：${Log.getStackTraceString(e)}")
                }
            }
        }
    }

    val isStarted: Boolean
        get() = stateHolder.isStarted

    val isDownloading: Boolean
        get() = stateHolder.isDownloading

    val isFailed: Boolean
        get() = stateHolder.isFailed

    val isDownloadSucceed: Boolean
        get() = stateHolder.isDownloadSucceed

    val isSucceed: Boolean
        get() = stateHolder.isSucceed

    val isSuccessOrUnzipping: Boolean
        get() = stateHolder.isSucceed || stateHolder.isUnzipping

    fun canStart() = stateHolder.canStart()

    val isEnd: Boolean
        get() = stateHolder.isEnd

    private fun checkJob(): Boolean {
        return downloadJob?.isActive ?: false
    }

    private suspend fun notifyWaiting() {
        // Progress comes from the downloader, so before the first attempt this records an empty
        // Progress.
        stateHolder.updateState(states.waiting, getProgress())
        stateFlow.value = stateHolder.currentState
        YiKeJSLog.logDown.d(TAG, "等待任务： ${taskItem.url}")
    }

    private suspend fun notifyStart() {
        stateHolder.updateState(states.downloading, getProgress())
        stateFlow.value = stateHolder.currentState
        // Bumps the trigger so that collectors of progress() start a new polling loop for this
        // attempt.
        progressFlow.value += 1
        YiKeJSLog.logDown.d(TAG, "任务开始： ${taskItem.url}")
    }

    private suspend fun notifyDownloadSuccess() {
        stateHolder.updateState(states.downloadSucceed, getProgress())
        stateFlow.value = stateHolder.currentState
        YiKeJSLog.logDown.d(TAG, "任务下载成功： ${taskItem.url} 下载路径${taskItem.getDownPath()}")
    }

    private suspend fun notifyUnzipping() {
        stateHolder.updateState(states.unzipping, getProgress())
        stateFlow.value = stateHolder.currentState
        YiKeJSLog.logDown.d(TAG, "任务解压中： ${taskItem.url} 解压路径${taskItem.getUnZipPath()}")
    }

    private suspend fun notifyUnzipFailed() {
        stateHolder.updateState(states.unzipFailed, getProgress())
        stateFlow.value = stateHolder.currentState
        YiKeJSLog.logDown.d(TAG, "解压失败： ${taskItem.url} 解压路径${taskItem.getUnZipPath()}")
    }

    private suspend fun notifyUnzipSuccess() {
        stateHolder.updateState(states.unzipSuccess, getProgress())
        stateFlow.value = stateHolder.currentState
        YiKeJSLog.logDown.d(TAG, "解压成功： ${taskItem.url} 解压路径${taskItem.getDownPath()}")
    }

    private suspend fun notifySuccess() {
        stateHolder.updateState(states.success, getProgress())
        stateFlow.value = stateHolder.currentState
        YiKeJSLog.logDown.d(TAG, "任务成功： ${taskItem.url} 下载路径${taskItem.getDownPath()} 解压路径${taskItem.getUnZipPath()}")
    }

    internal suspend fun getProgress(): Progress {
        return downloader?.queryProgress() ?: Progress()
    }

    fun progress(duration: Long = 500, notifyDownloadTask: Boolean = true): Flow<Progress> {
        // With the defaults, each trigger value emits progress, waits 500 ms and repeats while
        // isDownloading is true. Once it turns false, the loop ends after that wait without
        // another emit. With notifyDownloadTask false, each trigger emits once and stops. A new
        // trigger value cancels the running loop.
        return progressFlow.flatMapLatest {
            flow {
                // 下载中时按间隔轮询进度
                do {
                    emit(getProgress())
                    delay(duration)
                } while (notifyDownloadTask && isDownloading)
            }
        }
    }

    fun listener(duration: Long = 500): Flow<State> {
        // Progress is polled with notifyDownloadTask false, so it gives one value per notifyStart,
        // and combine pairs each state change with the latest of those values. Only a progress
        // with totalSize above zero is copied into the state through copyBySocket; otherwise the
        // state passes through unchanged.
        return combine(stateFlow, progress(duration, false)) { state, progress ->
            if (progress.totalSize > 0) {
                state.copyBySocket(progress)
            } else {
                state
            }
        }
    }

    private suspend fun notifyFailed() {
        // Called when enqueue throws, or in handleException once every URL has been tried.
        stateHolder.updateState(states.failed, getProgress())
        stateFlow.value = stateHolder.currentState
        YiKeJSLog.logDown.e(TAG, "下载任务失败：${taskItem.url}")
    }
}
