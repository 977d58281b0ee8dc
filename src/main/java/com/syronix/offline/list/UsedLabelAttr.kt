/*
 * Styles the used-space caption in the same font size and colour as the available-space caption,
 * and its text starts with three spaces.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.TextAttr

object UsedLabelAttr : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {
        attr.fontSize(10f)
        attr.text("   已用：")
        attr.color(0x3D000000)
    }

}
