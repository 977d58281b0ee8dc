/*
 * Styles the item's white card with rounded corners, stacking content vertically with 16-point
 * side padding and 20-point top and bottom padding.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr

internal object ContainerStyle : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            // Subtracting both 16-point side margins keeps the card inside the page, so a 375-wide
            // page gives 343.
            width(pagerData.pageViewWidth - 16f * 2)

            backgroundColor(Color.WHITE)
            flexDirectionColumn()
            marginLeft(16f)
            marginRight(16f)
            marginTop(12f)
            borderRadius(8f)

            paddingLeft(16f)
            paddingRight(16f)
            paddingTop(20f)
            paddingBottom(20f)

        }
    }
}
