/*
 * Wires a bottom offline bar to this page by registering an OfflineBottomSelectEvent as its event
 * setup.
 */
package com.syronix.offline.list

import com.syronix.batch.view.bottombar.BottomOfflineBar

class OfflineBottomSelectContent(private val ctx: OfflineListPage) : Function1<BottomOfflineBar, Unit> {
    override operator fun invoke(bottomOfflineBar: BottomOfflineBar) {
        bottomOfflineBar.event(OfflineBottomSelectEvent(ctx))
    }
}
