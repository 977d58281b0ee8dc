/*
 * Builds a div's content: applies RowAttr, then adds four Text children in this order, each set up
 * by its own block.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Text
import kotlin.Unit

internal class DivContentBlock(private val ctx: ChapterSelectPage) : Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
        it.attr(RowAttr)
        it.Text(UsedLabel)
        it.Text(SizeValue(ctx))
        it.Text(AvailableSpaceLabel)
        it.Text(TextViewBlock(ctx))
    }
}
