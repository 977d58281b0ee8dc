/*
 * Styles the one-line queue label. It is pinned to the top-right corner and moved down 28 on
 * Android and 27 on other platforms.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.TextAttr

object QueueTextAttrBuilder : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.positionAbsolute()
        it.top(0f)
        it.right(0f)
        it.color(0xFF9DA0A3)
        it.fontSize(12f)
        it.marginTop(if (it.pagerData.isAndroid) 28f else 27f)
        it.lines(1)
        it.text("排队中")
    }
}
