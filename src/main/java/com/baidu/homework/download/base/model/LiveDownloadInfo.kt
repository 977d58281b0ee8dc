/*
 * Bundles a lesson's download items, CDN-support flag and size; serializing it also requires each
 * DownloadItem to be serializable.
 */
package com.baidu.homework.download.base.model

import com.syronix.down.control.entity.DownloadItem
import java.io.Serializable

data class LiveDownloadInfo(
    val courseId: Long,
    val lessonId: Long,
    val downLoadList: List<DownloadItem>,
    val isCdnSupport: Boolean,
    val downloadSize: Long
) : Serializable
