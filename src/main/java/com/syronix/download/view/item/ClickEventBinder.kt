/*
 * Attaches a ClickHandler bound to the same page to an item's click event.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.DivEvent

internal class ClickEventBinder(private val page: DownloadPage) : (DivEvent) -> Unit {
    override fun invoke(itemEvent: DivEvent) {
        itemEvent.click(ClickHandler(page))
    }
}
