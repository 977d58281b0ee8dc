package com.syronix.offline.list

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr

/**
 * 返回图标：marginTop 12、24x24、marginLeft 16
 */
internal val BackIconAttr: ImageAttr.() -> Unit = {
    marginTop(12f)
    size(24f, 24f)
    marginLeft(16f)
    src(ImageUri.commonAssets("off_title_back.png"))
}
