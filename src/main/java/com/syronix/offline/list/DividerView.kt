package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivView

/**
 * Holds no state and needs no page, so one object serves everywhere.
 */
internal object DividerView : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(DividerAttr)
    }
}
