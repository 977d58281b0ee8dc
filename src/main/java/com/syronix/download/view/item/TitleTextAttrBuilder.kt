/*
 * Styles the item title as bold, 16-size, one-line text that shows the page's videoInfo.videoName,
 * read when the builder runs.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.TextAttr

class TitleTextAttrBuilder(private val ctx: DownloadPage) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.fontWeightBold()
        it.fontSize(16f)
        it.color(0xDE000000)
        it.lines(1)
        it.text(ctx.attr.videoInfo.videoName)
    }
}
