/*
 * Fills a ConditionView with a single child View, built by RowView using the same ManagerPage.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class ConditionalRowBuilder(private val ctx: ManagerPage) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.View(RowView(ctx))
    }
}
