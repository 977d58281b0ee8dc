/*
 * Binds OpenDownloadListHandler as the click listener of the row's div events.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivEvent

internal class RowClickBinder(private val ctx: ManagerPage) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(OpenDownloadListHandler(ctx))
    }
}
