/*
 * Pins a div to the bottom edge, stretched from the left to the right edge, as a fixed-height bar
 * with a light grey background and a small top padding.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivAttr

object BottomBarAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        attr.bottom(0f)
        attr.left(0f)
        attr.right(0f)
        // Android gets a height of 26, and every other platform, iOS included, gets 43.
        attr.height(
            when {
                attr.pagerData.isAndroid -> 26f
                else -> 43f
            }
        )
        attr.paddingTop(4f)
        attr.backgroundColor(0xFFEDEFF0)
    }

}
