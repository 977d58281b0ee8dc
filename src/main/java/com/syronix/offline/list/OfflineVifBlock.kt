/*
 * Renders the bottom blank area as a swipe row in the vif branch, using the stateless shared
 * OfflineSpaceBlock.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.directives.ConditionView
import com.syronix.batch.view.bottombar.ConditionalRenderer

/**
 * 底部区 vif 分支：渲染底部空白区域。
 */
internal object OfflineVifBlock: Function1<ConditionView, Unit> {
    override fun invoke(it: ConditionView) {
        ConditionalRenderer.addSwipeRow(it, OfflineSpaceBlock)
    }

}
