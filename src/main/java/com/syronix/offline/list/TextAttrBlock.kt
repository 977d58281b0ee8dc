/*
 * Styles a text with font size 10 and color 0xFF2ED1A0, showing the page's title when invoked.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.TextAttr
import kotlin.Unit

internal class TextAttrBlock(private val ctx: ChapterSelectPage) : Function1<TextAttr, Unit> {
    override fun invoke(it: TextAttr) {
        it.fontSize(10f)
        it.text(ctx.title)
        it.color(0xFF2ED1A0)
    }
}
