/*
 * Styles a single-line, absolutely positioned label pinned to the top-right corner, with fixed
 * text and color. Its top margin is 28 on Android and 27 elsewhere.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.TextAttr

internal object PausedTextAttrBuilder : (TextAttr) -> Unit {
    override fun invoke(textAttr: TextAttr) {
        textAttr.positionAbsolute()
        textAttr.top(0f)
        textAttr.right(0f)
        textAttr.color(0xFF9DA0A3L)
        textAttr.fontSize(12f)
        textAttr.marginTop(if (textAttr.pagerData.isAndroid) 28f else 27f)
        textAttr.lines(1)
        textAttr.text("已暂停")
    }
}
