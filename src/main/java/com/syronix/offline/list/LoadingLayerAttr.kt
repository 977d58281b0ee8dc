package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivAttr

/**
 * 绝对定位，左右各 100、上下 0，内容水平垂直居中
 */
internal val LoadingLayerAttr: DivAttr.() -> Unit = {
    positionAbsolute()
    left(100f)
    right(100f)
    top(0f)
    bottom(0f)
    allCenter()
}
