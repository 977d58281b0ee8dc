package com.syronix.offline.list

import com.tencent.kuikly.core.views.TextAttr
import kotlin.jvm.internal.Lambda

/**
 * Without a page the title string is fixed, with font size 18 on every platform; with the
 * manager page the page supplies the title and its colour.
 */
class TitleTextAttr(private val ctx: ManagerPage? = null) : Lambda<Unit>(1), Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        if (ctx == null) {
            attr.fontSize(18f)
            attr.text("离线课程")
            attr.color(0xDE000000)
            return
        }
        attr.marginLeft(12f)
        attr.fontSize(14f)
        attr.text(ctx.titleText())
        attr.color(ctx.titleColor())
        // Bold only on iOS and Android; other platforms keep the default weight.
        if (attr.pagerData.isIOS || attr.pagerData.isAndroid) {
            attr.fontWeightBold()
        }
    }
}
