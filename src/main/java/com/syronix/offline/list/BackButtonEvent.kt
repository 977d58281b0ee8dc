package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivEvent
import kotlin.jvm.internal.Lambda

/**
 * Wires the button's click to close the page through manager.
 */
class BackButtonEvent(private val manager: ManagerPage) : Lambda<Unit>(1), Function1<DivEvent, Unit> {
    override fun invoke(event: DivEvent) {
        event.click(CloseClickHandler(manager))
    }
}
