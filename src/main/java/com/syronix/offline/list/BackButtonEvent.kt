package com.syronix.offline.list

import com.tencent.kuikly.core.pager.Pager
import com.tencent.kuikly.core.views.DivEvent
import kotlin.jvm.internal.Lambda

/**
 * Wires the button's click to close the page through manager.
 * 返回按钮事件：点击关闭页面。Only a click handler is registered, and it is bound to the page.
 */
class BackButtonEvent(private val manager: Pager) : Lambda<Unit>(1), Function1<DivEvent, Unit> {
    override fun invoke(event: DivEvent) {
        event.click(CloseClickHandler(manager))
    }
}
