/*
 * Div style, shared as a singleton, whose only effect is to stack children vertically.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.DivAttr

internal object ColumnStyle : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            flexDirectionColumn()
        }

    }
}
