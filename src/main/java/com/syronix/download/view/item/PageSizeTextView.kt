/*
 * Styles a one-line, grey, 12-point text that shows the video's subTitle. Its width is the page
 * width minus an amount chosen by the video state, and its top margin depends on the platform.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.TextView
import com.syronix.page.state.PagerEnums
import kotlin.jvm.internal.Lambda

internal class PageSizeTextView(private val ctx: DownloadPage) : Lambda<Unit>(1), Function1<com.tencent.kuikly.core.views.TextView, Unit>  {
    
    override fun invoke(p1: TextView): Unit = p1.attr {
        this@attr.color(0xFF9DA0A3)
        this@attr.fontSize(12F)
        // The checks run in order: type6 subtracts 170, type2 or type3 subtract 105, and every
        // other state subtracts 60. For example, a 375-wide page in type2 gives a width of 270.
        this@attr.width(
            if (ctx.attr.videoInfo.state == PagerEnums.getType6()) {
                this@attr.pagerData.pageViewWidth - 170f
            } else if (ctx.attr.videoInfo.state == PagerEnums.getType2() || ctx.attr.videoInfo.state == PagerEnums.getType3()) {
                this@attr.pagerData.pageViewWidth - 105f
            } else {
                this@attr.pagerData.pageViewWidth - 60f
            }
        )
        // Android is checked first, so it wins if both flags are set; a platform that is neither
        // gets 8.
        this@attr.marginTop(if (this@attr.pagerData.isAndroid) {
            6f
        } else if (this@attr.pagerData.isIOS) {
            8.5f
        } else {
            8f
        })
        this@attr.lines(1)
        this@attr.text(ctx.attr.videoInfo.subTitle)
    }
}
