/*
 * Builds the offline-cache view of lessons from the download dispatcher's video info list,
 * grouping entries by course and summing the sizes of entries in state 4. One shared instance
 * provides the network lesson-list request, a loader that regroups entries on the default
 * dispatcher, a status counter that refreshes OfflineCache, task deletion, and local playback path
 * lookup through decryption. getClickItem and getDownloadingCount call loadFromCache again, so
 * they reread the dispatcher's current list, and getDownloadingCount stores that result in
 * OfflineCache before counting.
 */
package com.dradenor.yike.mvp.offline.repository

import android.app.Activity
import android.text.TextUtils
import com.baidu.homework.bean.VideoBean
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.db.model.VideoCacheModel
import com.baidu.homework.download.DownloadCache
import com.baidu.homework.download.zip.ZipLogger
import com.baidu.homework.livecommon.AppVersion
import com.baidu.homework.livecommon.request.EnterRoomRequester
import com.baidu.homework.livecommon.util.playback.GuardVideoInfoDispatcher
import com.baidu.homework.livecommon.util.playback.VideoInfo
import com.baidu.homework.media.crypto.VideoDecryptor
import com.baidu.homework.media.log.debug.DebugLog
import com.dradenor.yike.mvp.offline.model.OfflineListItem
import com.dradenor.yike.mvp.offline.repository.cache.OfflineCache
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class OfflineRepository {

    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default

    /**
     * Serializes getDownloadingCount so one call cannot reload OfflineCache while another call is
     * iterating it.
     */
    private val downloadingCountMutex = Mutex()

    companion object {
        // SYNCHRONIZED lazy creates only one instance even when several threads touch it first at
        // the same time.
        val instance: OfflineRepository by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            OfflineRepository()
        }
    }

    /**
     * Results come back through the success and fail callbacks, not as a return value; the request
     * uses the application context.
     */
    fun getLessonListNet(courseId: String, success: NetRequest.ResponseListener<Coursecachelist>, fail: NetRequest.ErrorListener) {
        val input = Coursecachelist.Input.buildInput(courseId)
        EnterRoomRequester.request( AppVersion.getContext(),input, success, fail)
    }

    suspend fun loadFromCache(): ArrayList<OfflineListItem> {
        val list = ArrayList<OfflineListItem>()
        withContext(defaultDispatcher) {
            val tmpVideoInfo = GuardVideoInfoDispatcher.getInstance().videoInfoList
            ZipLogger.log.d("offlineRepository", "tmpVideoInfo:${tmpVideoInfo?.size}")
            val videoInfoList = tmpVideoInfo.filterNotNullTo(ArrayList<VideoInfo>())
            // 按 courseId 排序，便于按课程分组
            videoInfoList.sortBy { it.courseId }
            // Grouping state: a new OfflineListItem starts whenever courseId differs from the
            // previous entry's, which only works because the list was sorted first.
            var offlineListItem: OfflineListItem? = null
            var spaceLong = 0L
            var courseId = 0L
            for (tmpInfo in videoInfoList) {
                if (tmpInfo.courseId != courseId) {
                    // Closes the previous group by storing its accumulated size before the counter
                    // resets.
                    offlineListItem?.spaceLong = spaceLong
                    spaceLong = 0L
                    courseId = tmpInfo.courseId
                    offlineListItem = OfflineListItem(courseId).apply {
                        courseName = tmpInfo.courseName ?: ""
                        courseDateTitle = tmpInfo.courseDateTitle ?: ""
                        courseTag = tmpInfo.courseTag ?: ""
                        videoInfos?.add(tmpInfo)
                    }
                    list.add(offlineListItem)
                } else {
                    offlineListItem?.videoInfos?.add(tmpInfo)
                }
                // Only state 4 entries add to spaceLong; for example, sorted entries A(state 4,
                // size 10), A(state 1, size 5), B(state 4, size 7) give A 10 and B 7.
                if (tmpInfo.state == 4) {
                    spaceLong += tmpInfo.downloadSize
                }
            }
            // The last group is never followed by a course change inside the loop, so its total is
            // written here.
            if (list.size >= 1) {
                list[list.size - 1].spaceLong = spaceLong
            }
        }
        return list
    }

    /**
     * With isFromList, the list is rebuilt and the last item with a matching courseId wins, giving
     * null when none matches; otherwise the item held in OfflineCache is returned unchanged.
     */
    suspend fun getClickItem(isFromList: Boolean = false, courseId: Long): OfflineListItem? {
        var clickItem: OfflineListItem? = null
        if (isFromList) {
            withContext(defaultDispatcher) {
                val lessonListItems = OfflineRepository.instance.loadFromCache()
                for (i in lessonListItems) {
                    if (i.courseId == courseId) {
                        clickItem = i
                    }
                }
            }
        } else {
            clickItem = OfflineCache.instance.clickItem
        }
        return clickItem
    }

    /**
     * fetchSource 是否是主动的来重新计算
     * return [状态(99 正在下载, 101 暂停, 102 下载出错, 默认 100), 下载中的数量]
     *
     */
    @Synchronized
    suspend fun getDownloadingCount(fetchSource: Boolean = true): Array<Int> {
        var pauseCount = 0
        var errorCount = 0
        var downloadingSingleCount = 0
        var downloadingCount = 0
        var minStatus = 100
        downloadingCountMutex.withLock { withContext(defaultDispatcher) {
            // With fetchSource false, the cached list is reused, and it is only reloaded when
            // OfflineCache has none yet.
            if (fetchSource || OfflineCache.instance.list == null) {
                val list = OfflineRepository.instance.loadFromCache()
                OfflineCache.instance.initData(list)
            }
            OfflineCache.instance.list?.forEach { item ->
                item.videoInfos.forEach { itemResource ->
                    if (itemResource.state == 1
                        || itemResource.state == 3
                        || itemResource.state == 6
                        || itemResource.state == 2) {
                        // States 1, 2, 3 and 6 all count as in progress, while the per-state
                        // counters below only drive the status choice.
                        downloadingCount++
                    }
                    if (itemResource.state == 1) {
                        downloadingSingleCount++
                    }
                    if (itemResource.state == 3) {
                        pauseCount++
                    }
                    if (itemResource.state == 6) {
                        errorCount++
                    }
                }
            }
            // Priority runs downloading over paused over error; for example, one state-1 entry and
            // two state-6 entries give [99, 3].
            if (downloadingSingleCount > 0) {
                minStatus = 99
            } else if (pauseCount > 0) {
                minStatus = 101
            } else if (errorCount > 0) {
                minStatus = 102
            }
        } }
        return arrayOf(minStatus, downloadingCount)
    }

    /**
     * Collects each resourceId and asks the dispatcher to remove those tasks; any exception is
     * printed and swallowed.
     */
    suspend fun delete(activity: Activity, list: List<VideoInfo>) {
        try {
            val idArrayList = ArrayList<String>()
            list.forEach {resourceInfo ->
                idArrayList.add(resourceInfo.resourceId)
            }
            GuardVideoInfoDispatcher.getInstance().removeTasks(activity, idArrayList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun getOfflineUrl(info: VideoInfo): String? {
        var url: String? = null
        withContext(defaultDispatcher) {
            var dList: List<VideoCacheModel>? = null
            try {
                // Query failures are swallowed and leave dList null, which is then treated the
                // same as no record.
                dList = DownloadCache.query(info.resourceId)
                if (dList != null) {
                    DebugLog.log("offline：找到了数据"+dList.get(0))
                }
            }catch (e:Exception){
            }
            val videoBean = if (dList.isNullOrEmpty()) {
                null
            } else {
                 // Only the first cached record for the resource is used.
                 VideoBean.from(dList[0])
            }
            if (videoBean != null) {
                // An empty decrypted path counts as failure, so url stays null and the error is
                // logged.
                val path = VideoDecryptor.decrypt(videoBean)
                if (!TextUtils.isEmpty(path)) {
                    url = path
                } else {
                    ZipLogger.log.e("getOfflineUrl", "视频文件解密保存失败,请删除任务后重新缓存")
                }
            }else{
                ZipLogger.log.e("getOfflineUrl", "资源查找失败，请删除任务后重新缓存")
            }

        }
        // Null when no record exists or decryption returned an empty path.
        return url
    }
}
