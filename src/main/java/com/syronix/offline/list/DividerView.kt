package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivView

/**
 * 分隔线。Holds no state and needs no page; styling only, the divider has no children or events.
 */
internal class DividerView : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(DividerAttr)
    }
}
