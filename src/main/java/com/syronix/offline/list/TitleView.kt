/*
 * Builds a centered single-line title overlaid across its parent, taking the text from the page
 * parameters.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Text

internal object TitleView : Function1<DivView, Unit> {
    override fun invoke(title: DivView) {
        title.attr {
            positionAbsolute()
            left(100f)
            right(100f)
            top(0f)
            bottom(0f)
            // With the 100-unit offsets, this padding keeps the text 170 units from each parent
            // edge.
            paddingLeft(70f)
            paddingRight(70f)
            allCenter()
        }
        title.Text {
            attr {
                textAlignCenter()
                alignSelfCenter()
                fontSize(18f)
                lines(1)
                color(0xDE000000L)
                // The text is the pageTitle value from the pager's params.
                text(pagerData.params.optString("pageTitle"))
            }
        }
    }
}
