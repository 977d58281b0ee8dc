package com.syronix.offline.list

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.module.RouterModule

/**
 * 关闭页面点击处理。
 */
class CloseClickHandler(private val ctx: OfflineListPage) : (ClickParams) -> Unit {
    /**
     * Gets the router module by the name "KRRouterModule" and closes the page through it.
     */
    override fun invoke(params: ClickParams) {
        (ctx.acquireModule<RouterModule>("KRRouterModule")).closePage()
    }
}
