/*
 * Styles a divider as a div 0.5 high with one fixed background color.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivAttr

internal object DividerAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(0.5f)
        attr.backgroundColor(0xFFEDEFF0)
    }
}
