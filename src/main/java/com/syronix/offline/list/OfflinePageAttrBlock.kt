package com.syronix.offline.list

import com.syronix.batch.view.bottombar.OfflinePageScope
import com.syronix.page.state.PageState

object OfflinePageAttrBlock : (OfflinePageScope) -> Unit {
    override fun invoke(p1: OfflinePageScope) {
        // The available space is read on every invocation, so the current value is used.
        p1.setLabel(PageState.Companion.getInstance().availableSpace)
    }
}
