package com.syronix.offline.list

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.module.RouterModule
import kotlin.jvm.internal.Lambda

class CloseClickHandler(private val manager: ManagerPage) : Lambda<Unit>(1), Function1<ClickParams, Unit> {
    /**
     * Any click closes the page, and the click params are not read.
     */
    override fun invoke(params: ClickParams) {
        (manager.acquireModule<RouterModule>("KRRouterModule")).closePage()
    }
}
