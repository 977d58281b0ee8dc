/*
 * Click handler that looks up the router module by its registered name and opens the
 * OfflineDownloadingList page.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.module.RouterModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 点击整行跳到下载中列表页。
 */
internal class OpenDownloadListHandler(private val ctx: ManagerPage) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        // The module is fetched on every click rather than held from construction.
        val router = ctx.acquireModule<RouterModule>("KRRouterModule")
        // An empty JSONObject is passed, so the opened page gets no arguments.
        router.openPage(
            "OfflineDownloadingList",
            JSONObject(),
        )
    }
}
