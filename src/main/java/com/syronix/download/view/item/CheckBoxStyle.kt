/*
 * Places an 18-point check box and takes its state and images from the item.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.CheckBoxAttr

internal class CheckBoxStyle(private val ctx: OfflineAdapterItem) : (CheckBoxAttr) -> Unit {
    override fun invoke(attr: CheckBoxAttr) {
        with(attr){
            marginLeft(16f)
            marginTop(12f)
            size(18f, 18f)
            // The initial checked state follows itemData.isSelected, with selectAllIcon shown
            // unchecked and leftButtonIcon shown checked.
            checked(ctx.itemData.isSelected)
            defaultImageSrc(ctx.selectAllIcon)
            checkedImageSrc(ctx.leftButtonIcon)
        }
    }
}
