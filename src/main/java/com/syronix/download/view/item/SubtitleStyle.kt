/*
 * Styles the course name as bold 16-point dark text limited to two lines.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.TextAttr

internal class SubtitleStyle(private val ctx: OfflineAdapterItem) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            fontWeightBold()
            fontSize(16f)
            color(0XFF141414)
            lines(2)
            // The name is prefixed with nine spaces on iOS and seven elsewhere, shifting its first
            // line right, and each count affects only its own platform.
            if (pagerData.isIOS) {
                text("         ${ctx.viewModel().data.courseName}")
            } else {
                text("       ${ctx.viewModel().data.courseName}")
            }
        }
    }
}
