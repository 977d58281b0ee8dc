package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Text

/**
 * 「下载中」标题：绝对定位居中的容器内放置单行文字。
 */
internal val LoadingView: DivView.() -> Unit = {
    attr(LoadingLayerAttr)
    Text(LoadingTextView)
}
