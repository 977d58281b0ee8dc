package com.syronix.offline.list

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.module.RouterModule
import com.tencent.kuikly.core.pager.Pager
import kotlin.jvm.internal.Lambda

/**
 * 关闭页面点击处理。Serves every offline page (ManagerPage, OfflineListPage, NavBarBuilder,
 * ChapterSelectPage).
 */
class CloseClickHandler(private val manager: Pager) : Lambda<Unit>(1), Function1<ClickParams, Unit> {
    /**
     * Any click closes the page, and the click params are not read.
     * Gets the router module by the name "KRRouterModule" and closes the page through it.
     */
    override fun invoke(params: ClickParams) {
        (manager.acquireModule<RouterModule>("KRRouterModule")).closePage()
    }
}
