/*
 * Sizes the title bar to the page width and pushes it down by a platform-dependent top margin.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivAttr

/**
 * 标题栏容器：宽度为页面宽度，高度 48，距顶部 statusBarHeight（鸿蒙下为 0.7 倍），水平+垂直居中
 */
internal val TitleBarContainerAttr: DivAttr.() -> Unit = {
    size(pagerData.pageViewWidth, 48f)
    if (pagerData.isOhOs) {
        // For example, a statusBarHeight of 40 gives a top margin of 28.
        marginTop(pagerData.statusBarHeight * 0.7f)
    } else {
        marginTop(pagerData.statusBarHeight)
    }
    justifyContentCenter()
    alignItemsCenter()
}
