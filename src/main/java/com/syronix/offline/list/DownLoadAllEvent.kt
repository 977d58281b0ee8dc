/*
 * Handles the download-all action by posting a downLoadAll notification through the notify module
 * acquired from the page it holds.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.module.NotifyModule

/**
 * 全部缓存
 */
class DownLoadAllEvent(private val page: ChapterSelectPage) : () -> Unit  {

    override fun invoke() {
        val notifyModule = page.acquireModule<NotifyModule>("KRNotifyModule")
        // The payload is an empty JSON object, so only the notification name carries meaning.
        val params = com.tencent.kuikly.core.nvi.serialization.json.JSONObject()
        notifyModule.postNotify("downLoadAll", params)
    }

}
