package com.syronix.offline.list

import com.syronix.batch.view.bottombar.BottomOfflineBar

class OfflineBottomSelectBlock(private val ctx: NavBarBuilder) : (BottomOfflineBar) -> Unit  {
    override fun invoke(p1: BottomOfflineBar) {
        // Only event handlers are set here; no attributes are configured.
        p1.event(OfflineSelectEventBlock(ctx))
    }

}
