/*
 * Sizes a white title bar to page width by 48, centers its children and offsets it below the
 * status bar.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr

/**
 * [TitleBarAttr] 标题栏容器样式（头部需要避开状态栏高度）。
 */
internal object TitleBarAttr : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.size(attr.pagerData.pageViewWidth, 48f)
        // 鸿蒙避让更小一些。
        if (attr.pagerData.isOhOs) {
            // A status bar height of 40 gives a 28 margin here.
            attr.marginTop(attr.pagerData.statusBarHeight * 0.7f)
        } else {
            attr.marginTop(attr.pagerData.statusBarHeight)
        }
        attr.justifyContentCenter()
        attr.alignItemsCenter()
        attr.backgroundColor(Color.WHITE)
    }
}
