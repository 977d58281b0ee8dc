/*
 * Sets a text attribute to small, translucent black text reading the available-space caption.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.TextAttr

object AvailableSpaceLabelAttr : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {
        attr.fontSize(10f)
        attr.text("可用空间：")
        attr.color(0x3D000000)

    }

}
