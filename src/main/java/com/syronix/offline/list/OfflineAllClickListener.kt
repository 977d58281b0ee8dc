/*
 * Broadcasts the bottom bar's select-all toggle as an "offlineLoadingAllClick" notification so
 * that listeners elsewhere can update their selection.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class OfflineAllClickListener(private val ctx: OfflineListPage) : Function1<Boolean,Unit>{
    override operator fun invoke(isSelectAll: Boolean) {
        val offlineNotifyModule = ctx.acquireModule<NotifyModule>("KRNotifyModule")
        val params = JSONObject().apply {
            // The flag is sent as an integer: true sends 1 and false sends 2.
            put("offlineAllClickParams", if (isSelectAll) {
                1 // 全选
            } else {
                2 // 取消全选
            })
        }

        offlineNotifyModule.postNotify(
            "offlineLoadingAllClick",
            params
        )
    }
}
