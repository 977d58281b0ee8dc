/*
 * Registers ManagerBarClickHandler as the click handler of the text, tied to the same page
 * instance.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.TextEvent

/**
 * 管理/取消按钮点击事件代理。
 */
class ManagerBarTextEvent(private val ctx: OfflineListPage) : Function1<TextEvent, Unit> {

    override fun invoke(event: TextEvent) {
        event.click(ManagerBarClickHandler(ctx))
    }
}
