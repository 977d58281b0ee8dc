/*
 * Wraps AssistAvatarImageAttr so one object applies the avatar attributes for the given list item
 * to an ImageView.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.ImageView
import com.syronix.offline.list.model.AssistListItem

internal class AssistAvatarImageView(private val assistListItem: AssistListItem) :
    (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        imageView.attr(AssistAvatarImageAttr(assistListItem))
    }
}
