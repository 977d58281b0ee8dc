/*
 * Outer row container that applies ColumnLayoutAttr, then nests RowContentView as its only child
 * with the same page.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class RowView(private val ctx: ManagerPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(ColumnLayoutAttr)
        view.View(RowContentView(ctx))
    }
}
