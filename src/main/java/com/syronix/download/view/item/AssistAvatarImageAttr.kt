/*
 * Styles an item's avatar as a 28 by 28 image with a top margin of 3, showing a bundled default
 * picture unless the item has its own teacherAvatar.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.syronix.offline.list.model.AssistListItem

internal class AssistAvatarImageAttr(private val assistListItem: AssistListItem) :
    (ImageAttr) -> Unit {
    override fun invoke(imageAttr: ImageAttr) {
        imageAttr.marginTop(3f)
        imageAttr.size(28f, 28f)
        // Default avatar, replaced by the item's own image when it has one
        imageAttr.src(ImageUri.commonAssets("off_down_avatar_def.png"))

        // Only an empty teacherAvatar keeps the default, and any other string goes straight to
        // src.
        if (assistListItem.teacherAvatar.isNotEmpty()) {
            imageAttr.src(assistListItem.teacherAvatar)
        }
    }
}
