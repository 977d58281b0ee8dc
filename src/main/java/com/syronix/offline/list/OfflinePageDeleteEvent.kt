package com.syronix.offline.list

import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 底部删除点击事件：将选中课程转成 JSON 数组后发送通知。
 *
 * 通知 key：offlinePageDelete
 * 通知 value JSON：
 * ```json
 * {
 *   "offlinePageDeleteParams": "<选中课程 JSON 数组字符串>"
 * }
 * ```
 */
internal class OfflinePageDeleteEvent(private val page: ManagerPage): Function1<Int, Unit> {

    override fun invoke(it: Int) {
        // Only selected pages are sent; with none selected, an empty array is still posted.
        val itemList = page.offlineCourseModelDataList
            .filter { item -> item.isSelected }

        val array = JSONArray()
        // Array order follows the page's course list, not the order in which items were selected.
        itemList.forEach {
            array.put(it.courseId)
        }

        val module = page.acquireModule<NotifyModule>("KRNotifyModule")
        val params = JSONObject().apply {
            // The array is sent as its string form, for example "[{...},{...}]", not as a nested
            // array.
            put("offlinePageDeleteParams", "$array")
        }
        module.postNotify("offlinePageDelete", params)
    }

}
