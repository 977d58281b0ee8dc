package com.syronix.offline.list

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.module.RouterModule
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Image

/**
 * [BackButtonView] 返回按钮（重点：点击触发 close page 回到上一页）。
 */
internal class BackButtonView(private val ctx: ChapterSelectPage) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr {
            // A 48x48 touch area. The 24x24 icon is offset 12 from the top, so (48 - 24) / 2
            // centers it vertically.
            size(48f, 48f)
            // 绝对定位固定在左侧。
            absolutePosition(left = 0f)
        }
        view.Image {
            attr {
                marginTop(12f)
                size(24f, 24f)
                marginLeft(16f)
                src(ImageUri.commonAssets("off_title_back.png"))
            }
        }
        // The click is bound to the whole 48x48 div, not only the icon.
        view.event {
            click {
                (ctx.acquireModule<RouterModule>("KRRouterModule")).closePage()
            }
        }
    }
}
