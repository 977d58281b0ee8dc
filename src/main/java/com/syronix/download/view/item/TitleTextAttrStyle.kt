/*
 * Styles a size-12 title with a matching line height of 12 and a top margin of 12, showing the
 * course date title from the item's view model data.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.TextAttr

class TitleTextAttrStyle(val offlineAdapterItem : OfflineAdapterItem) : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        attr.color(0xFF9DA0A3L)
        attr.fontSize(12f)
        attr.marginTop(12f)
        attr.lineHeight(12f)
        attr.text(offlineAdapterItem.viewModel().data.courseDateTitle)
    }

}
