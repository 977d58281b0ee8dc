package com.syronix.offline.list

import com.syronix.batch.view.bottombar.BottomOfflineBar

/**
 * 底部选中栏事件绑定 Block。
 */
internal class OfflineBottomSelectBlock(private val page: ManagerPage): Function1<BottomOfflineBar, Unit> {

    override fun invoke(it: BottomOfflineBar) {
        // Handlers are created fresh for each bar instance this block builds.
        it.event(OfflineBottomSelectEvents(page))
    }

}
