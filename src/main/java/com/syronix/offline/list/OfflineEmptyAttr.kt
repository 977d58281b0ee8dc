/*
 * Pins the empty-state view absolutely across the full page width, starting below the status bar
 * plus 44, with its content centered.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.base.ComposeAttr

/**
 * 离线课程空状态样式。
 * 绝对定位于状态栏和导航栏以下，内容居中显示。
 */
object OfflineEmptyAttr : Function1<ComposeAttr, Unit> {

    override fun invoke(attr: ComposeAttr) {
        attr.positionAbsolute()
        attr.right(0f)
        attr.left(0f)
        // With a status bar height of 20, the top becomes 64.
        attr.top(attr.pagerData.statusBarHeight + 44)
        attr.bottom(0f)
        attr.justifyContentCenter()
        attr.alignItemsCenter()
    }
}
