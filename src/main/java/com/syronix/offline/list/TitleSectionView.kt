/*
 * Stretches the given view over remaining space and centers an 18-size title text in it.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Text

/**
 * [TitleSectionView] 标题区域（居中展示）。
 */
internal object TitleSectionView : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr {
            // Weight 1 takes the space left along the parent's main axis.
            flex(1f)
            justifyContentCenter()
            alignItemsCenter()
        }
        view.Text {
            attr {
                fontSize(18f)
                text("选择下载章节")
                color(0xDE000000L)
            }
        }
    }
}
