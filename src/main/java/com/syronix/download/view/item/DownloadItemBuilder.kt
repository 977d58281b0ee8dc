package com.syronix.download.view.item

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * Builds one download row. Children are added in this order: the optional checkbox first, then the
 * content.
 */
internal class DownloadItemBuilder(private val page: DownloadPage) : (DivView) -> Unit {
    override fun invoke(itemView: DivView) {
        itemView.attr {
            flexDirectionRow()
            alignItemsCenter()
        }

        // Reads the flag through the page inside the lambda so the condition is tracked
        // reactively; the check box is built only while the flag is true.
        itemView.vif(
            { page.isShowLeftButton },
            CheckBoxConditionBuilder(page)
        )

        // The content view is always added, whether or not the checkbox shows.
        itemView.View(ContentViewBuilder(page))

        // The click is bound to the whole row, not to a child view.
        itemView.event(ClickEventBinder(page))
    }
}
