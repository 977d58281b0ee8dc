/*
 * Styles a 20x20 image from common assets, placed absolutely 21 from the right edge; its top
 * offset is 20 on Android and 19 elsewhere.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr

internal object ArrowIconAttr : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.positionAbsolute()
        attr.right(21f)
        attr.top(if (attr.pagerData.isAndroid) 20f else 19f)
        attr.size(20f, 20f)
        attr.src(ImageUri.commonAssets("mvp_off_arr_r.png"))
    }
}
