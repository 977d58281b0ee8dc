package com.syronix.offline.list

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/** A row whose children are centred along it; attrInit adds to the row's own attributes. */
fun ViewContainer<*, *>.RowMainAxisCenterView(attrInit: DivAttr.() -> Unit, init: DivView.() -> Unit) {
    View {
        attr {
            flexDirectionRow()
            justifyContentCenter()
            attrInit()
        }
        init()
    }
}
