/*
 * Reusable style block anchoring a div 16 units from the parent's right edge, spanning its full
 * height.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivAttr

internal object RightActionAttr : Function1<DivAttr, Unit> {
    override fun invoke(right: DivAttr) {
        right.positionAbsolute()
        right.right(16f)
        right.top(0f)
        right.bottom(0f)
        right.justifyContentCenter()
        right.alignItemsCenter()
    }
}
