/*
 * Applies avatar styling to an ImageAttr for one list item: a fixed 28 by 28 size, a top margin
 * that depends on platform, and a source chosen from the item.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.syronix.offline.list.model.AssistListItem

class AvatarImageAttrStyle(val mainTeacherListItem : AssistListItem) : ((ImageAttr) -> Unit) {
    override fun invoke(attr: ImageAttr) {
        attr.run {
            // iOS gets a top margin of 4 and every other platform gets 3.
            marginTop(if (pagerData.isIOS) 4f else 3f)
            size(28f,28f)
            // default avatar first, replaced when the item has its own
            src(ImageUri.commonAssets("off_down_avatar_def.png"))
            if (mainTeacherListItem.teacherAvatar.isNotEmpty()) {
                src(mainTeacherListItem.teacherAvatar)
            }
        }
    }

}
