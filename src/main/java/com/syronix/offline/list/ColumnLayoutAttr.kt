/*
 * Attribute block that lays a div's children out in a vertical column.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivAttr

object ColumnLayoutAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
    }
}
