package com.syronix.bridge

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Text

/**
 * The child view that ChildViewKt.addChildView adds: shows its TitleAttr title as one line of
 * text while the attr's shown flag is set.
 */
class LoadMoreEvent : ComposeView<TitleAttr, ComposeEvent>() {
    override fun createAttr(): TitleAttr = TitleAttr()

    override fun createEvent(): ComposeEvent = ComposeEvent()

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            vif({ ctx.attr.shown }) {
                Text {
                    attr {
                        fontSize(16f)
                        color(0xff333333)
                        text(ctx.attr.title)
                    }
                }
            }
        }
    }
}
