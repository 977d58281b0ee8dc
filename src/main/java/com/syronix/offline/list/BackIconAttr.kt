/*
 * Styles the 24x24 back icon from common assets, placed 12 down and inset from the left.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import kotlin.jvm.internal.Lambda

object BackIconAttr : Lambda<Unit>(1), Function1<ImageAttr, Unit> {
    override fun invoke(attr: ImageAttr) {
        attr.marginTop(12f)
        attr.size(24f, 24f)
        // iOS insets 19; every other platform 16.
        attr.marginLeft(if (attr.pagerData.isIOS) 19f else 16f)
        attr.src(ImageUri.commonAssets("off_title_back.png"))
    }
}
