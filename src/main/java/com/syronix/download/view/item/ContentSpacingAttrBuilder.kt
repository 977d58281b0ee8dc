/*
 * Lays out the card's inner content as a column, inset 20 at the top and bottom and 16 on each
 * side.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.DivAttr

object ContentSpacingAttrBuilder : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.flexDirectionColumn()
        it.marginTop(20f)
        it.marginLeft(16f)
        it.marginBottom(20f)
        it.marginRight(16f)
    }
}
