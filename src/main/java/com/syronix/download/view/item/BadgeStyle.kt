/*
 * Styles the badge box as an absolutely positioned 26 by 16 grey row that centres its text.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.DivAttr

internal object BadgeStyle : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            positionAbsolute()
            // Top offset is 1.9 when isOhOs holds, otherwise 2.3 on iOS, otherwise 2.8, and the
            // first match wins.
            val diff = if (pagerData.isOhOs) 1.9f else if (pagerData.isIOS) 2.3f else  2.8f
            top(diff)
            height(16f)
            width(26f)
            backgroundColor(0XFF666666)
            this.borderRadius(4f, 2f, 2f, 4f)
            flexDirectionRow()
            alignItemsCenter()
        }

    }
}
