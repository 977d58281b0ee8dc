/*
 * Models one download as a serializable task: an ordered CDN URL list with a cursor, lazily
 * defaulted download and unzip paths, a state, a priority and separate download and unzip retry
 * counters. Construction and resetUrl select the first list entry and freeze it as firstUrl.
 * firstUrl names the default files and drives equals and hashCode. nextUrl moves currentUrl along
 * the list for failover. Path getters create parent directories on every read.
 */
package com.dradenor.yk.js.download.model

import android.text.TextUtils
import com.baidu.homework.common.utils.DirectoryManager
import com.baidu.homework.common.utils.StringUtils
import com.syronix.down.control.core.DownloadConfig2
import com.syronix.down.control.core.DownloadPathHelper
import com.syronix.down.control.util.UrlUtils
import com.dradenor.yk.js.download.State
import com.dradenor.yk.js.download.StateHolder
import com.dradenor.yk.js.download.states
import com.dradenor.yk.js.util.YiKeJSLog
import kotlinx.coroutines.Job
import java.io.File
import java.io.Serializable

/**
 * The list may be null or empty; then no URL is selected and both currentUrl and firstUrl stay
 * empty.
 */
class TaskItem @JvmOverloads constructor(private var cdnUrlList: List<String>? = ArrayList()) :
    Serializable {

    var state: State = states.none

    var downErrorRetryTimes: Int = 0
        get() = field

    var unZipErrorRetryTimes: Int = 0
        get() = field

    var tid: Long = 0
    /** 文件md5  */
    var md5: String = ""


    /** 文件下载的路径  */
    private var downPath: String = ""

    /**
     * Falls back to the DATA directory plus a name derived from firstUrl and caches it, so later
     * calls reuse that path; the parent directory is created on every call, even for an explicitly
     * set path.
     */
    fun getDownPath(): String {
        //没有指定文件路径，使用默认的路径
        if (TextUtils.isEmpty(downPath)) {
            val fileName = StringUtils.toFileName(firstUrl)
            val file = File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.DATA), fileName)
            downPath = file.absolutePath
        }

        //文件下载之前，先创建文件的目录
        DownloadPathHelper.createParentDir(downPath)

        return downPath
    }

    fun setDownPath(downPath: String) {
        this.downPath = downPath
    }


    private var unZipPath: String? = null

    /**
     * Same fallback as getDownPath but under an unzip folder; setting null or empty brings back
     * the default on the next read.
     */
    fun getUnZipPath(): String? {
        //没有指定文件路径，使用默认的路径
        if (TextUtils.isEmpty(unZipPath)) {
            val fileName = StringUtils.toFileName(firstUrl)
            unZipPath = File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.DATA), "unzip").absolutePath + "/" + fileName
        }
        //先创建文件的目录
        DownloadPathHelper.createParentDir(unZipPath)
        return unZipPath
    }

    fun setUnZipPath(unZipPath: String?) {
        this.unZipPath = unZipPath
    }

    var priority: Int = TaskPriority.NORMAL
        set(@TaskPriority priority) {
            field = priority
        }

    private var firstUrl = ""
    var currentUrl: String = ""
        private set
    /**
     * -1 means no URL was selected; initCdnUrls sets it to 0 when the list has entries.
     */
    private var urlIndex = -1


    val tag: String
        get() =//用task.getMd5()作为当前任务tag
            md5

    /**
     * Not written by Java serialization, so a deserialized task has a null job.
     */
    @Transient
    var taskJob: Job? = null

    val url: String
        get() {
            return currentUrl
        }

    val urlPath: String
        get() {
            var url = currentUrl
            url = UrlUtils.getUrl(url)
            return url
        }

    /** 文件下载的路径对应的文件  */
    val downFile: File
        get() {
            return File(getDownPath())
        }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class TaskPriority {
        companion object {
            var NORMAL = 1
            var HEIGHT = 2
        }
    }

    //文件类型
    var fileType = 0
    // 重置存储地址
    var cleanPath = false
    var target: Any? = null
    var fileName: String? = null
    var arg1 = -1
    var downLoadedSize: Long = 0L
    var resourceSize = 0

    /**
     * Runs after the property initializers above, so the cursor fields already hold their defaults
     * here.
     */
    init {
        initCdnUrls()
    }

    /**
     * 拿下一个可用url
     *
     * @return 下一个url是否存在
     */
    fun nextUrl(startIndex: Int = urlIndex): Boolean {
        // A null list gives size -1 and bound -2, so nothing advances; with three URLs only start
        // indexes 0 and 1 can advance.
        val findNextUrl = startIndex < (cdnUrlList?.size ?: -1) - 1
        if (findNextUrl) {
            val preUrl = this.currentUrl
            val nextUrl = cdnUrlList?.get(startIndex + 1) ?: ""
            // For [a, a, b] at index 0 this recurses from 1 and lands on b at index 2; for [a, a]
            // the recursion returns false and currentUrl stays a.
            if (TextUtils.equals(preUrl, nextUrl) || TextUtils.isEmpty(nextUrl)) {
                // 与当前url相同或为空时跳过，继续找下一个
                return this.nextUrl(startIndex + 1)
            } else {
                urlIndex = startIndex + 1
                currentUrl = nextUrl
                YiKeJSLog.logDown.d(TAG, "下一个url: 索引：$urlIndex url:$nextUrl")
            }

        } else {
            YiKeJSLog.logDown.d(TAG, "没找到下一个url")
        }
        return findNextUrl
    }

    /**
     * 重置到第一个cdn地址
     */
    fun resetUrl() {
        initCdnUrls()
    }

    /**
     * With a null or empty list the cursor is untouched and firstUrl copies whatever currentUrl
     * already holds.
     */
    private fun initCdnUrls() {
        if (cdnUrlList?.isNotEmpty() == true) {
            this.urlIndex = 0
            currentUrl = cdnUrlList?.get(0) ?: ""
        }
        this.firstUrl = currentUrl
    }

    val cdnUrls: List<String>?
        get() {
            return cdnUrlList
        }

    /**
     * 下载失败，更新下载失败重试次数
     */
    fun updateDownErrorRetryTimes() {
        ++downErrorRetryTimes
    }

    fun updateUnZipErrorRetryTimes() {
        ++unZipErrorRetryTimes
    }

    /**
     * Strictly greater: with a maximum of 3, the task counts as failed only after the fourth
     * recorded download error.
     */
    fun isDownErrorTask(): Boolean {
        return downErrorRetryTimes > DownloadConfig2.getInstance().getMaxRetryTimes()
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is TaskItem) {
            return false
        }


        // Tasks match when their download paths agree and their first URLs agree, either after
        // UrlUtils.getUrl or as raw strings; resolving both paths may create directories.
        val url1 = UrlUtils.getUrl(this.firstUrl)
        val url2 = UrlUtils.getUrl(other.firstUrl)

        val path1 = getDownPath()
        val path2 = other.getDownPath()
        return if (TextUtils.equals(url1, url2) && TextUtils.equals(path1, path2)) {
            true
        } else TextUtils.equals(other.firstUrl, this.firstUrl) && TextUtils.equals(path1, path2)

    }

    override fun hashCode(): Int {
        return this.firstUrl.hashCode()
    }

    override fun toString(): String {
        return "TaskInfo{" +
                " url='" + UrlUtils.getUrl(this.firstUrl) + '\''.toString() +
                ", fileType='" + fileType + '\''.toString() +
                ", md5='" + this.md5 + '\''.toString() +
                ", downPath='" + this.downPath + '\''.toString() +
                ", unZipPath='" + this.unZipPath + '\''.toString() +
                ", priority=" + this.priority +
                ", downErrorRetryTimes=" + downErrorRetryTimes +
                ", unZipErrorRetryTimes=" + unZipErrorRetryTimes +
                ", state=" + this.state +
                ", fileName=" + this.fileName +
                ", currentUrl=" + currentUrl +
                ", urlIndex=" + urlIndex +
                '}'.toString()
    }

    companion object {
        const val TAG = "TaskItem"
    }
}
