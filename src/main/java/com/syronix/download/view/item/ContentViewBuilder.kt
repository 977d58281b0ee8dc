/*
 * Wraps the item's content: applies ContainerAttrBuilder to the outer view, then nests an inner
 * view that ContentBuilder fills.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class ContentViewBuilder(private val page: DownloadPage) : (DivView) -> Unit {
    override fun invoke(contentView: DivView) {
        contentView.attr(ContainerAttrBuilder)

        contentView.View(ContentBuilder(page))
    }
}
