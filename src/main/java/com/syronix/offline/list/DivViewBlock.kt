package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivView

/**
 * Sets only the strip attributes and adds no child views.
 */
object DivViewBlock : (DivView) -> Unit {
    override fun invoke(scope: DivView) {
        scope.attr(HeightBackgroundAttrBlock)
    }
}
