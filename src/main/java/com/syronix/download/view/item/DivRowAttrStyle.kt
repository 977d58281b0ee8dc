/*
 * A shared singleton style that only lays out a div's children in a row.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.DivAttr

object DivRowAttrStyle : (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
        p1.flexDirectionRow()
    }
}
