/*
 * Posts a loadedPageDelete notification carrying the resourceId of each selected record in
 * offlineDownloadedList, collected into a JSON array; the Int argument is not used.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

//删除事件
class LoadedPageDeleteBlock(private val ctx: NavBarBuilder) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        val jsonArray = JSONArray()
        ctx.offlineDownloadedList
            .filter { it.isSelected }
            .forEach { record ->
                jsonArray.put(record.resourceId)
            }
        val module = ctx.acquireModule("KRNotifyModule") as NotifyModule
        module.postNotify(
            "loadedPageDelete",
            JSONObject().apply {
                // The ids travel as the array's string form, not as a nested JSON array, so
                // receivers must parse the string.
                put("loadedPageDeleteParams", jsonArray.toString())
            }
        )
    }
}
