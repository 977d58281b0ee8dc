/*
 * Attaches a new ClickHandler, bound to the page, to the text's click event.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.TextEvent

class TextEventConfigurer(private val ctx: ManagerPage) : (TextEvent) -> Unit {
    override fun invoke(textEvent: TextEvent) {
        textEvent.click(ClickHandler(ctx))
    }
}
