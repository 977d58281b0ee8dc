/*
 * Styles the downloaded-count label on an offline course card as a centred text with a thin green
 * border on a pale green background. Its line height and font size are chosen per platform, and
 * its text reports how many lessons are downloaded and how much space they use.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr

internal class DownloadedCountTextAttr(private val ctx: OfflineAdapterItem) : Function1<TextAttr, Unit> {
    override fun invoke(p1: TextAttr) {
        p1.border(Border(0.5f, BorderStyle.SOLID, Color(0xFFC0F0E3)))
        p1.backgroundColor(0xFFF2FCF9)
        p1.marginTop(25f)
        p1.textAlignCenter()
        // Android gives 20, iOS 19 and any other platform 22, while the height set below stays 20
        // everywhere.
        p1.lineHeight(
            if (p1.pagerData.isAndroid()) 20f
            else if (p1.pagerData.isIOS()) 19f
            else 22f
        )
        p1.borderRadius(2f)
        p1.fontSize(
            if (p1.pagerData.isAndroid()) 12f
            else if (p1.pagerData.isIOS()) 11f
            else 13f
        )
        p1.height(20f)
        // In both branches the count is the lessons size when the pager reports OHOS and the items
        // size otherwise.
        if (p1.pagerData.isIOS()) {
            // The iOS text has no leading padding and four trailing spaces, so 3 items using 120M
            // gives "已下载3节课 120M    ".
            p1.text(
                "已下载" + (if (p1.pagerData.isOhOs()) ctx.viewModel().data.lessons.size else ctx.viewModel().data.items.size) + "节课 " + ctx.viewModel().data.spaceCount + "    "
            )
        } else {
            // Example: 3 downloaded taking 120M gives "  已下载3节课 120M  ".
            p1.text(
                "  已下载" + (if (p1.pagerData.isOhOs()) ctx.viewModel().data.lessons.size else ctx.viewModel().data.items.size) + "节课 " + ctx.viewModel().data.spaceCount + "  "
            )
        }
        p1.color(0xFF2ED1A0)
    }
}
