package com.syronix.offline.list

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr

internal object HeaderBarAttr : Function1<DivAttr, Unit> {
    override fun invoke(bar: DivAttr) {
        bar.size(bar.pagerData.pageViewWidth, 48f)
        // When isOhOs is true only 70% of the status bar height is used as top margin: 40 gives
        // 28.
        if (bar.pagerData.isOhOs) {
            bar.marginTop(bar.pagerData.statusBarHeight * 0.7f)
        } else {
            bar.marginTop(bar.pagerData.statusBarHeight)
        }
        bar.justifyContentCenter()
        bar.alignItemsCenter()
        bar.backgroundColor(Color.WHITE)
    }
}
