package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivAttr

/**
 * 返回按钮：48x48 点击区域，绝对定位 left 0
 */
internal val BackButtonAttr: DivAttr.() -> Unit = {
    size(48f, 48f)
    absolutePosition(left = 0f)
}
