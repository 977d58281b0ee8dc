package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivAttr

/**
 * 右侧区域：绝对定位，right 16、上下 0，内容居中。
 */
internal val RightAlignAttr: DivAttr.() -> Unit = {
    positionAbsolute()
    right(16f)
    top(0f)
    bottom(0f)
    justifyContentCenter()
    alignItemsCenter()
}
