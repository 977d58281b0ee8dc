/*
 * Pins a box 16 units from its parent's right edge, spanning its full height, with content
 * centered both ways.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivAttr
import kotlin.jvm.internal.Lambda

object AbsoluteRightAttr : Lambda<Unit>(1), Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        attr.right(16f)
        attr.top(0f)
        attr.bottom(0f)
        attr.justifyContentCenter()
        attr.alignItemsCenter()
    }
}
