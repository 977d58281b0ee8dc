package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivView

/**
 * 分隔线。
 */
object DividerView : Function1<DivView, Unit> {

    override fun invoke(view: DivView) {
        // Styling only; the divider has no children or events.
        view.attr(DividerAttr)
    }
}
