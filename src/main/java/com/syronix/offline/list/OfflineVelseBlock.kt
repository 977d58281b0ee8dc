package com.syronix.offline.list

import com.tencent.kuikly.core.directives.ConditionView
import com.syronix.batch.view.bottombar.OfflineBottomSelect

/**
 * 底部区 velse 分支：渲染底部选中栏。
 */
internal class OfflineVelseBlock(private val page: ManagerPage): Function1<ConditionView, Unit> {
    override fun invoke(it: ConditionView) {
        // Select-bar events are bound through OfflineBottomSelectBlock for this page.
        com.syronix.batch.view.bottombar.OfflineBottomSelect(OfflineBottomSelectBlock(page))
    }

}
