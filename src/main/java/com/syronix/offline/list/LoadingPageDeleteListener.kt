/*
 * Turns the page's selected downloading items into a delete request: it gathers their resource
 * ids, serializes them to text and posts them through the notify module.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.syronix.bridge.pager.AppLog

class LoadingPageDeleteListener(private val ctx: OfflineListPage) : Function1<Int,Unit>{
    override operator fun invoke(count: Int) {
        // Only items whose isSelected flag is set are included; with nothing selected, an empty
        // array is still posted.
        val checkedItems = ctx.offlineDownloadingList.filter { it.isSelected }
        val deleteJsonArrayIds = JSONArray().apply {
            checkedItems.forEach { item ->
                put(item.resourceId)
            }
        }

        // The ids go into the payload as a JSON string, so receivers must parse that string again.
        val deleteLoadingIdParams = deleteJsonArrayIds.toString()

        val notifyModule = ctx.acquireModule<NotifyModule>("KRNotifyModule")
        val notifyData = JSONObject().apply {
            put("loadingPageDeleteParams", deleteLoadingIdParams)
        }
        AppLog.Toast2.log("tag5 删除正在下载的id= $deleteLoadingIdParams")
        notifyModule.postNotify(
            "loadingPageDelete",
            notifyData
        )
    }
}
