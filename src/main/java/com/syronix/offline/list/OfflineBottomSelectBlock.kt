package com.syronix.offline.list

import com.syronix.batch.view.bottombar.BottomOfflineBar

/**
 * 底部选中栏事件绑定 Block, for the manager page or the nav-bar page.
 */
internal class OfflineBottomSelectBlock private constructor(
    private val page: ManagerPage?,
    private val ctx: NavBarBuilder?,
) : Function1<BottomOfflineBar, Unit> {
    constructor(page: ManagerPage) : this(page, null)
    constructor(ctx: NavBarBuilder) : this(null, ctx)

    override fun invoke(it: BottomOfflineBar) {
        // Only event handlers are set here; no attributes are configured. Handlers are created
        // fresh for each bar instance this block builds.
        if (page != null) {
            it.event(OfflineBottomSelectEvents(page))
        } else if (ctx != null) {
            it.event(OfflineSelectEventBlock(ctx))
        }
    }

}
