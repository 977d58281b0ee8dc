/*
 * Styles the size value as small green text, with its content read from page.sizeText each time
 * this block is applied.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.TextAttr

class SizeValueAttr(private val page: ChapterSelectPage) : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {
        attr.fontSize(10f)
        attr.text(page.sizeText)
        attr.color(0xFF2ED1A0)
    }

}
