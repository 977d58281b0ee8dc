package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivAttr

/**
 * 分隔线样式。
 */
object DividerAttr : Function1<DivAttr, Unit> {

    override fun invoke(attr: DivAttr) {
        // Only height and color are set; width is left to the surrounding layout.
        attr.height(4f)
        attr.backgroundColor(0xFFEDEFF0)
    }
}
