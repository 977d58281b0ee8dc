package com.syronix.offline.list

import com.tencent.kuikly.core.views.TextAttr

class TitleTextAttr(private val ctx: ManagerPage) : (TextAttr) -> Unit {
    override fun invoke(titleTextAttr: TextAttr) {
        titleTextAttr.marginLeft(12f)
        titleTextAttr.fontSize(14f)
        titleTextAttr.text(ctx.titleText())
        titleTextAttr.color(ctx.titleColor())
        // Bold only on iOS and Android; other platforms keep the default weight.
        if (titleTextAttr.pagerData.isIOS || titleTextAttr.pagerData.isAndroid) {
            titleTextAttr.fontWeightBold()
        }
    }
}
