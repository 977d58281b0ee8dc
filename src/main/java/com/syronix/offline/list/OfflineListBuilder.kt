package com.syronix.offline.list

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.ListView

/**
 * 离线课程列表构建 Block。
 *
 * 通过 `vforIndex` 按索引渲染课程 Cell，使用 `OfflineListDataProvider`。
 */
internal class OfflineListBuilder(private val page: ManagerPage): Function1<ListView<*, *>, Unit> {
    override fun invoke(it: ListView<*, *>) {
        // Attributes are set before the loop so cells render inside a configured list.
        it.attr(OfflineListAttrInit)
        // Provider and loop builder share one page, so each index maps to the same data.
        it.vforIndex(OfflineListDataProvider(page), OfflineLoopBuilder(page))
    }

}
