/*
 * Handles the select-all toggle by showing a toast with the flag, then posting an
 * offlineLoadedAllClick notification.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.syronix.bridge.pager.AppLog

//点击全选
class NotifyAllClickBlock(private val ctx: NavBarBuilder) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        AppLog.Toast2.show("tag5 hasSelectAll= ${p1}")
        val module = ctx.acquireModule("KRNotifyModule") as NotifyModule
        module.postNotify("offlineLoadedAllClick",
            JSONObject().apply {
                // True is sent as 1 and false as 2, not as 0.
                put("offlineAllClickParams", if (p1) 1 else 2)
            }
        )
    }
}
