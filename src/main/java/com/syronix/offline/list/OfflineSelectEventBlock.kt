/*
 * Sets the bottom bar's select-all and delete handlers to the notification blocks, both built on
 * the same NavBarBuilder.
 */
package com.syronix.offline.list

import com.syronix.batch.view.bottombar.OfflineSelectEventScope

class OfflineSelectEventBlock(private val ctx: NavBarBuilder)  : (OfflineSelectEventScope) -> Unit {
    override fun invoke(p1: OfflineSelectEventScope) {
        p1.handlerSelect = NotifyAllClickBlock(ctx)
        p1.handlerDelete = LoadedPageDeleteBlock(ctx)
    }
}
