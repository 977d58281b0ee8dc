/*
 * Lays out a horizontal row of labels, centred within its parent, with a top padding that depends
 * on the platform.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivAttr

/**
 * 单行控件
 */
object RowAttr : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.alignSelfCenter()
        attr.flexDirectionRow()
        // Android gets a top padding of 3 and other platforms get 6.
        attr.paddingTop(when {
            (attr.pagerData.isAndroid) -> 3f
            else -> 6f
        })
    }

}
