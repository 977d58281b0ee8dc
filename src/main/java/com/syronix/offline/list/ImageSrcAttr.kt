/*
 * Sizes an image to 20 by 20 and loads mvp_off_down_dir.png from the common assets.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr

object ImageSrcAttr : (ImageAttr) -> Unit {
    override fun invoke(imageAttr: ImageAttr) {
        imageAttr.size(20f, 20f)
        imageAttr.src(ImageUri.commonAssets("mvp_off_down_dir.png"))
    }
}
