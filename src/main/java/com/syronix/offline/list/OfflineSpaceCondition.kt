/*
 * Renders the vif branch by casting the condition view to a ViewContainer and adding
 * OfflineSpaceBlock to it as a swipe row.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.ConditionView
import com.syronix.batch.view.bottombar.ConditionalRenderer

object OfflineSpaceCondition : (ConditionView) -> Unit {
    override fun invoke(p1: ConditionView) {
        ConditionalRenderer.addSwipeRow(p1 as ViewContainer<*, *>, OfflineSpaceBlock)
    }
}
