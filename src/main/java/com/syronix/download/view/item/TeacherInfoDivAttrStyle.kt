/*
 * Stacks a div's children in a column, offset 8 from the left.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.DivAttr

object TeacherInfoDivAttrStyle : (DivAttr) -> Unit {

    override fun invoke(p1: DivAttr) {
        p1.marginLeft(8f)
        p1.flexDirectionColumn()
    }
}
