package com.syronix.offline.list

import com.tencent.kuikly.core.views.ImageView

/**
 * 返回按钮内的返回图标
 */
internal val BackIconView: ImageView.() -> Unit = {
    attr(BackIconAttr)
}
