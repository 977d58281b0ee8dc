package com.syronix.offline.list

import com.tencent.kuikly.core.views.TextAttr

/**
 * 「下载中」文案，居中、深色半透明文字、fontSize 18、单行
 */
internal val LoadingTextAttr: TextAttr.() -> Unit = {
    textAlignCenter()
    alignSelfCenter()
    fontSize(18f)
    lines(1)
    color(0xDE000000)
    text("下载中")
}
