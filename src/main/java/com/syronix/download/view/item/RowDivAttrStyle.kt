/*
 * Lays out a div's children in a row and adds a top margin of 17.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.DivAttr

object RowDivAttrStyle : (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
        p1.flexDirectionRow()
        p1.marginTop(17f)

    }
}
