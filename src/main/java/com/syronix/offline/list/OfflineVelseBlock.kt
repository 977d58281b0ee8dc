/*
 * Renders the bottom selection bar as a swipe footer in the velse branch. The footer content
 * depends on whether this block was built for the manager page or for the offline list page.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.directives.ConditionView
import com.syronix.batch.view.bottombar.OfflineBottomSelectKt

/**
 * 底部区 velse 分支：渲染底部选中栏。
 */
internal class OfflineVelseBlock private constructor(
    private val page: ManagerPage?,
    private val ctx: OfflineListPage?,
): Function1<ConditionView, Unit> {
    constructor(page: ManagerPage) : this(page, null)
    constructor(ctx: OfflineListPage) : this(null, ctx)

    override fun invoke(it: ConditionView) {
        if (page != null) {
            OfflineBottomSelectKt.addSwipeFooter(it, OfflineBottomSelectBlock(page))
        } else if (ctx != null) {
            OfflineBottomSelectKt.addSwipeFooter(it, OfflineBottomSelectContent(ctx))
        }
    }

}
