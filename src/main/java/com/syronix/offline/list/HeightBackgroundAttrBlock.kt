/*
 * Sets a div to height 4 with a fixed background color.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivAttr

object HeightBackgroundAttrBlock : (DivAttr) -> Unit {
    override fun invoke(scope: DivAttr) {
        scope.height(4f)
        scope.backgroundColor(0xFFEDEFF0)
    }
}
