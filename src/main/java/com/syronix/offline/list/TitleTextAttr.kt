package com.syronix.offline.list

import com.tencent.kuikly.core.views.TextAttr
import kotlin.jvm.internal.Lambda

object TitleTextAttr : Lambda<Unit>(1), Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        // The title string is fixed here, with font size 18 on every platform.
        attr.fontSize(18f)
        attr.text("离线课程")
        attr.color(0xDE000000)
    }
}
