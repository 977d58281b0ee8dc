/*
 * Starts and tracks downloads of JS resource packages described by a DownloadModel. startDownload
 * saves the model to JSStore and keeps it in memory. It then builds one TaskItem for each download
 * entry, registers a task for it through the download extension and launches it. launchJob
 * collects each task's state flow on GlobalScope and copies every state into its TaskItem.
 * restart, stopAll and cancelAi act on DefaultTaskManager.taskMap entries that they select by
 * digest, and isTaskDownloaded turns a "gesture" task's state into a CallbackInfo.
 */
package com.dradenor.yk.js.download

import android.text.TextUtils
import com.baidu.homework.livecommon.AppVersion
import com.baidu.homework.livecommon.util.GsonUtils
import com.baidu.homework.service.IJSDownloadService
import com.syronix.services.provider.ServiceProvider
import com.dradenor.yk.js.download.core.DefaultTaskManager
import com.dradenor.yk.js.download.core.DownloadTask
import com.dradenor.yk.js.download.model.CallbackInfo
import com.dradenor.yk.js.download.model.DownloadModel
import com.dradenor.yk.js.download.model.TaskItem
import com.dradenor.yk.js.model.JSStoreInterface
import com.dradenor.yk.js.util.JSStore
import com.dradenor.yk.js.util.YiKeJSLog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DefaultBizTaskProcess : BizTaskProcessor {
    companion object {
        const val TAG = "DefaultBizTaskProcess"
    }
    /**
     * Last model passed to startDownload. contains() matches digests against it, so restart and
     * stopAll skip every entry until startDownload has run with a non-null model.
     */
    private var response: DownloadModel? = null

    override fun getResponse(): DownloadModel? {
        return response

    }
    override fun startDownload(response: DownloadModel?) {
        if (response != null) {
            // Saved before anything else so that getMd5ByType can still find digests from storage
            // when this instance holds no model in memory.
            JSStore.setValueBy(
                JSStoreInterface.KEY_JS_DOWNLOAD_INFO,
                GsonUtils.getGson().toJson(response)
            )
            this.response = response
            val downloadInfo = response.downloadInfo
            if (null != downloadInfo && downloadInfo.isNotEmpty()) {
                for (info in downloadInfo) {
                    // Each entry's digest serves as the task's md5 and as the key for its local
                    // download and unzip paths.
                    val taskItem = TaskItem(info.cdnUrlList)
                    taskItem.md5 = info.digest
                    val service = ServiceProvider.getService(IJSDownloadService::class.java)
                    taskItem.setDownPath(service.getLocalPath(info.digest))
                    taskItem.setUnZipPath(service.getFilePath(info.digest))
                    // The extension registers the task with DefaultTaskManager before launchJob
                    // starts it.
                    launchJob(GlobalScope.download(taskItem))
                }
            }
        }
    }

    override fun restart() {
        val entries = DefaultTaskManager.taskMap.entries
        for ((key, value) in entries) {
            if (contains(key)) {
                // Only tasks that belong to the current model and have not already succeeded or
                // begun unzipping are relaunched. launchJob cancels any earlier listener first.
                if (!value.isSuccessOrUnzipping) {
                    launchJob(value)
                }
            }
        }
    }

    override fun stopAll() {
        val entries = DefaultTaskManager.taskMap.entries
        for ((key, value) in entries) {
            val item = value.taskItem
            if(contains(key)){
                // Cancels the job stored on the TaskItem and drops the reference.
                item.taskJob?.cancel()
                item.taskJob = null
            }
        }
    }
    override fun cancelAi() {
        val md5ByType = getMd5ByType("gesture")
        val entries = DefaultTaskManager.taskMap.entries
        for ((key, value) in entries) {
            val item = value.taskItem
            // Only the task whose key equals the gesture digest is touched, and only while it is
            // downloading.
            if(TextUtils.equals(md5ByType,key)){
               if(value.isDownloading){
                   item.taskJob?.cancel()
                   item.taskJob = null
               }
            }
        }
    }

    override fun getMd5ByType(type: String): String {
        var md5 = ""
        // Falls back to the stored download info when nothing has been started yet
        val response = response ?: JSStore.getValueBy(JSStoreInterface.KEY_JS_DOWNLOAD_INFO).let {
            if(!TextUtils.isEmpty(it)) GsonUtils.getGson().fromJson(it, DownloadModel::class.java) else null
        }
        // A later entry of the same type overwrites an earlier one, so the last match wins. With
        // no match or no model, the initial empty string is returned.
        response?.downloadInfo?.forEach {
            if(TextUtils.equals(it.type,type))
                md5 = it.digest
        }
        return md5
    }
    private fun launchJob(downloadTask: DownloadTask) {
        YiKeJSLog.logDown.d("FetchHandle", "重启任务")
        val item = downloadTask.taskItem
        // Cancelling the previous job first keeps at most one listener per TaskItem when a task is
        // relaunched.
        item.taskJob?.cancel()
        item.taskJob = downloadTask.listener()
            .onEach {
                if (AppVersion.isDebug() && it != states.downloading) {
                    YiKeJSLog.logDown.v(TAG, "状态变更：$it t:" + Thread.currentThread().id)
                }
                // The state is stored on the item so that isTaskDownloaded can read it without
                // collecting the flow.
                item.state = it
                if (it == states.failed) {
                    onFail(item)
                } else if (it == states.success) {
                    onSuccess(item)
                }
            }.launchIn(GlobalScope)
        downloadTask.start()
    }

    private fun onSuccess(item: TaskItem) {
        YiKeJSLog.logDown.d("FetchHandle", "下载成功：" + item)
    }

    private fun onFail(item: TaskItem) {
        YiKeJSLog.logDown.d("FetchHandle", "下载失败：" + item.url)
        // Runs inside the job's own onEach, so no later states are collected for this item until
        // launchJob runs again.
        item.taskJob?.cancel()
        item.taskJob = null
    }

    fun contains(md5: String): Boolean {
        val infos = response?.downloadInfo
        // False when no model is set or the model has no entries.
        if (null != infos && infos.isNotEmpty()) {
            for (info in infos) {
                if (TextUtils.equals(md5, info.digest)) {
                    return true
                }
            }
        }
        return false
    }

    override fun isTaskDownloaded(type: String, digest: String): CallbackInfo? {
        // Only the gesture type is checked, and every other type returns null.
        if (TextUtils.equals(type, "gesture")) {
            val downloadTask = DefaultTaskManager.taskMap[digest]
            if (null != downloadTask) {
                YiKeJSLog.logDown.e(
                    "FetchHandle",
                    "isTaskDownloaded 线程：" + Thread.currentThread().id + "  downloadTask.taskItem.state=" + downloadTask.taskItem.state
                )
                // isSucceed is checked before the item state, so a finished task reports 0
                // whatever state was last stored.
                if (downloadTask.isSucceed) {
                    YiKeJSLog.logDown.d("FetchHandle", "资源没问题")
                    return CallbackInfo(0)
                } else {
                    val state = downloadTask.taskItem.state
                    if (state == states.waiting) {
                        YiKeJSLog.logDown.d("FetchHandle","当前是等待下载状态")
                        return CallbackInfo(1003, 0)
                    } else if (state == states.downloading || state == states.downloadSucceed) {
                        val percent: Int = state.getProgress().percent().toInt()
                        YiKeJSLog.logDown.d("FetchHandle","当前是下载中状态 percent=$percent")
                        return CallbackInfo(1003, percent)
                    } else if (state == states.failed) {
                        YiKeJSLog.logDown.d("FetchHandle","当前下载失败")
                        // Failed downloads and failed unzips are relaunched at once, and this call
                        // still returns 1005.
                        launchJob(downloadTask)
                        return CallbackInfo(1005)
                    } else if (state == states.unzipping) {
                        YiKeJSLog.logDown.d("FetchHandle","当前解压中")
                        return CallbackInfo(1004)
                    } else if (state == states.unzipFailed) {
                        YiKeJSLog.logDown.d("FetchHandle","当前解压失败")
                        launchJob(downloadTask)
                        return CallbackInfo(1005)
                    } else if (state == states.none) {
                        YiKeJSLog.logDown.d("FetchHandle","当前状态none")
                    }
                }
            } else {
                YiKeJSLog.logDown.e("DefaultBizTaskProcess", "task任务为空，不正常")
                // A missing task reports the same result as the waiting case.
                return CallbackInfo(1003, 0)
            }
        }
        return null
    }
}
