package com.syronix.offline.list

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.module.RouterModule
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Image

internal class BackButtonView(private val ctx: NavBarBuilder) : Function1<DivView, Unit> {
    override fun invoke(button: DivView) {
        button.attr {
            size(48f, 48f)
            // Taken out of normal flow and pinned left, so it does not push the centered title
            // aside.
            absolutePosition(left = 0f)
        }
        button.Image {
            attr {
                // 12 above plus the 24 icon leaves 12 below, centering it in the 48 square.
                marginTop(12f)
                size(24f, 24f)
                marginLeft(16f)
                src(ImageUri.commonAssets("off_title_back.png"))
            }
        }
        button.event {
            click {
                // Tapping closes the current page through the router module.
                ctx.acquireModule<RouterModule>("KRRouterModule").closePage()
            }
        }
    }
}
