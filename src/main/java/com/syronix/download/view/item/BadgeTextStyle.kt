/*
 * Styles the badge label as white 10-point text.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr

internal class BadgeTextStyle(private val ctx: OfflineAdapterItem) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            fontSize(10f)
            color(Color.WHITE)
            // The course tag gets one space on each side, keeping it off the badge edges.
            text(" ${ctx.viewModel().data.courseTag} ")
        }
    }
}
