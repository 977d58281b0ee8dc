package com.syronix.offline.list

import com.tencent.kuikly.core.directives.ConditionView
import com.syronix.batch.view.bottombar.OfflineBottomSelect

class OfflineVElseBlock(private val ctx: OfflineListPage) : Function1<ConditionView, Unit> {
    override operator fun invoke(conditionView: ConditionView) {
        // Builds the bottom select bar, whose content wires the select-all and delete handlers.
        com.syronix.batch.view.bottombar.OfflineBottomSelect(OfflineBottomSelectContent(ctx))
    }
}
