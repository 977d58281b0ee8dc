/*
 * Posts the bottom bar's select-all toggle as an offlineCourseAllClick notification through the
 * page's KRNotifyModule.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 底部全选点击事件：发送 offlineCourseAllClick 通知。
 *
 * @param allclickParams true 时传 1，false 时传 2
 */
internal class OfflineAllClickEvent(private val page: ManagerPage): Function1<Boolean, Unit> {

    override fun invoke(allclickParams: Boolean) {
        val module = page.acquireModule<NotifyModule>("KRNotifyModule")
        val params = JSONObject().apply {
            // true becomes 1 and false becomes 2, never 0, so receivers must test for exactly
            // these two values.
            put("offlineAllClickParams", if (allclickParams) 1 else 2)
        }
        module.postNotify("offlineCourseAllClick", params)
    }

}
