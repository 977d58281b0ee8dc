/*
 * Sets up the item's checkbox as an 18 by 18 box, inset 16 from the left and 12 from the top, and
 * sets its checked state from the page's videoInfo.isSelected.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.CheckBoxAttr

class CheckBoxAttrBuilder(private val ctx: DownloadPage) : (CheckBoxAttr) -> Unit {
    override fun invoke(it: CheckBoxAttr) {
        it.marginLeft(16f)
        it.marginTop(12f)
        it.size(18f, 18f)
        // The value is read only when this builder runs, so the box shows the selection that holds
        // at that moment.
        it.checked(ctx.attr.videoInfo.isSelected)
        it.defaultImageSrc(ctx.getSelectedIconData())
        it.checkedImageSrc(ctx.getNormalIconData())
    }
}
