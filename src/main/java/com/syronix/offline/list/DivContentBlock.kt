package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Text
import kotlin.Unit
import kotlin.jvm.functions.Function1

internal class DivContentBlock(private val ctx: ChapterSelectPage) : Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
        it.attr(DivContentAttrBlock)
        // Texts appear in call order. Only the second and fourth need the page context.
        it.Text(DivContentTextOne)
        it.Text(DivContentTextTwo(ctx))
        it.Text(DivContentTextThree)
        it.Text(TextViewBlock(ctx))
    }
}
