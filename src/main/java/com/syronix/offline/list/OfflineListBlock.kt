/*
 * Builds the list area in a condition view: a DivViewBlock view, the list, then a branch showing
 * the space row when ContextValueSupplier holds.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.List

class OfflineListBlock(private val ctx: NavBarBuilder) : (ConditionView) -> Unit {
    override fun invoke(p1: ConditionView) {
        p1.View(DivViewBlock())
        //列表区域
        p1.List(ListBlock(ctx))
        p1.vif(ContextValueSupplier(ctx), OfflineSpaceCondition)
        // Placed right after vif so it forms that condition's else branch, showing the bottom
        // select footer instead.
        p1.velse(OfflineElseBlock(ctx))
    }
}
