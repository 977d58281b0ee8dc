/*
 * Styles the subtitle: placed absolutely 44 from the right, font size 12, with a translucent color
 * and text from ctx.subtitleText().
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.TextAttr

internal class SubtitleTextAttr(private val ctx: ManagerPage) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.positionAbsolute()
        attr.right(44f)
        attr.top(
            when {
                attr.pagerData.isAndroid -> 22f
                attr.pagerData.isIOS -> 22f
                else -> 23f
            },
        )
        attr.fontSize(12f)
        attr.text(ctx.subtitleText())
        attr.color(0x61000000)
    }
}
