/*
 * Builds the downloading section inside a condition view as a divider, then the list, then a
 * conditional branch.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.View

class OfflineLoadingBlock(private val ctx: OfflineListPage) : Function1<ConditionView, Unit> {
    override operator fun invoke(conditionView: ConditionView) {
        conditionView.View(DividerView())
        conditionView.List(OfflineListBuilder(ctx))
        // ConditionalSpaceBuilder is added only when ItemCountSupplier's condition holds. The
        // velse on the next line supplies OfflineVelseBlock for the other case.
        conditionView.vif(ItemCountSupplier(ctx), ConditionalSpaceBuilder)
        conditionView.velse(OfflineVelseBlock(ctx))
    }
}
