package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivEvent

/**
 * 返回按钮事件：点击关闭页面。
 */
internal class BackButtonEvent(private val ctx: OfflineListPage) : (DivEvent) -> Unit {
    /**
     * Only a click handler is registered, and it is bound to ctx.
     */
    override fun invoke(event: DivEvent) {
        event.click(CloseClickHandler(ctx))
    }
}
