/*
 * A single shared style that sets a vertical column 8 in from its left side.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.DivAttr

internal object AssistTextColumnAttr :
    (DivAttr) -> Unit {
    override fun invoke(divAttr: DivAttr) {
        divAttr.flexDirectionColumn()
        divAttr.marginLeft(8f)
    }
}
