/*
 * Applies ImageSrcAttr to an image view, which gives it a fixed size and source.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.ImageView

object ImageViewConfigurer : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        imageView.attr(ImageSrcAttr)
    }
}
