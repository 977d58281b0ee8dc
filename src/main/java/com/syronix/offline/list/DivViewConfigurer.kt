/*
 * Builds a div styled by AbsoluteRightAttr that holds one Text, whose look and click handling come
 * from TextViewConfigurer.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Text

class DivViewConfigurer(private val ctx: ManagerPage) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(AbsoluteRightAttr)
        divView.Text(TextViewConfigurer(ctx))
    }
}
