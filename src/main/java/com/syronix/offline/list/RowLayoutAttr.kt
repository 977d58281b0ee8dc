/*
 * Styles a centered horizontal row 60 high with 20 padding on every side, which leaves 20 (60
 * minus 20 minus 20) for content.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivAttr

object RowLayoutAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.height(60f)
        attr.paddingTop(20f)
        attr.paddingBottom(20f)
        attr.paddingLeft(20f)
        attr.paddingRight(20f)
    }
}
