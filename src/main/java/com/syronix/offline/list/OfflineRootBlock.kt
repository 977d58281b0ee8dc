/*
 * Lays out the manager page's list screen in order: a divider view, the course list, then a bottom
 * area. The bottom area shows the blank space while OfflineVisibleCondition holds and the
 * selection bar otherwise.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.View

/**
 * 离线课程列表根容器 Block。
 *
 * 布局：View → 课程列表 → 底部区（vif/velse）。
 */
internal class OfflineRootBlock(private val page: ManagerPage): Function1<ConditionView, Unit> {
    override fun invoke(it: ConditionView) {
        it.View(OfflineDividerBuilder)
        it.List(OfflineListBuilder(page = page))
        it.vif(OfflineVisibleCondition(page), OfflineVifBlock)
        it.velse(OfflineVelseBlock(page))
    }
}
