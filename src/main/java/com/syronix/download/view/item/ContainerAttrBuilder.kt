/*
 * Styles the item's outer card as a white, rounded column. Its width is the page width minus 32,
 * which leaves room for the 16-unit margins on each side. For example, a page 375 wide gives a
 * card 343 wide.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr

object ContainerAttrBuilder : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.width(it.pagerData.pageViewWidth - 32f)
        it.backgroundColor(Color.WHITE)
        it.flexDirectionColumn()
        it.marginLeft(16f)
        it.marginRight(16f)
        it.marginTop(12f)
        it.borderRadius(6f)
    }
}
