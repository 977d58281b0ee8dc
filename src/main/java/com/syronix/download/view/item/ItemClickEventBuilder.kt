/*
 * Registers an ItemClickHandler for the adapter item as the click listener on a div's events.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.DivEvent

internal class ItemClickEventBuilder(private val ctx: OfflineAdapterItem) : Function1<DivEvent, Unit> {
    override fun invoke(p1: DivEvent) {
        p1.click(ItemClickHandler(ctx))
    }
}
