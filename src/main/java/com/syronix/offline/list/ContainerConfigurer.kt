/*
 * Builds the header bar by applying HeaderBarAttr, then adding the back button, the title
 * container and the div from DivViewConfigurer, in that order.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

class ContainerConfigurer(private val ctx: ManagerPage) : (DivView) -> Unit {
    override fun invoke(container: DivView) {
        container.attr(HeaderBarAttr)

        container.View(BackButtonView(ctx))
        container.View(TitleContainerView)
        container.View(DivViewConfigurer(ctx))
    }
}
