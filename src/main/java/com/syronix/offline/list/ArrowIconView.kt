/*
 * Applies ArrowIconAttr's position, size and image source to an ImageView.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.ImageView

internal object ArrowIconView : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        view.attr(ArrowIconAttr)
    }
}
