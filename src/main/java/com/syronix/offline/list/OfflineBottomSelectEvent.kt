/*
 * Fills the bar's event scope with handlers bound to one page: select-all goes to
 * OfflineAllClickListener and delete goes to LoadingPageDeleteListener.
 */
package com.syronix.offline.list

import com.syronix.batch.view.bottombar.OfflineSelectEventScope

class OfflineBottomSelectEvent(private val ctx: OfflineListPage) : Function1<OfflineSelectEventScope,Unit>{
    override operator fun invoke(eventScope: OfflineSelectEventScope) {
        eventScope.handlerSelect = OfflineAllClickListener(ctx)
        eventScope.handlerDelete = LoadingPageDeleteListener(ctx)
    }
}
