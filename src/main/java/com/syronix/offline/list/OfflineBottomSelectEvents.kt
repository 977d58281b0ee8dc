/*
 * Binds the manager page's bottom-bar select-all and delete clicks to handlers built for that same
 * page.
 */
package com.syronix.offline.list

import com.syronix.batch.view.bottombar.OfflineSelectEventScope

/**
 * 底部选中栏事件集合。
 *
 * 绑定：全选点击、删除点击。
 */
internal class OfflineBottomSelectEvents(private val page: ManagerPage): Function1<OfflineSelectEventScope, Unit> {

    override fun invoke(it: OfflineSelectEventScope) {
        it.handlerSelect = OfflineAllClickEvent(page)
        it.handlerDelete = OfflinePageDeleteEvent(page)
    }

}
