package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import kotlin.Unit
import kotlin.jvm.functions.Function1

internal class DivViewBlock(private val ctx: ChapterSelectPage) : Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
        it.attr(DivViewAttrBlock)
        // The nested content gets this page so its texts can read the page's title.
        it.View(DivContentBlock(ctx))
    }
}
