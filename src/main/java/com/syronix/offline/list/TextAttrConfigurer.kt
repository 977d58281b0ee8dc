/*
 * Styles the manage text at size 14. It shows the page's current button text, in black when the
 * page is enabled and gray when it is not.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr

class TextAttrConfigurer(private val ctx: ManagerPage) : (TextAttr) -> Unit {
    override fun invoke(textAttr: TextAttr) {
        textAttr.fontSize(14f)
        textAttr.text(ctx.buttonText())
        textAttr.color(if (ctx.isEnabled()) Color.BLACK else Color.GRAY)
    }
}
