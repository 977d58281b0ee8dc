/*
 * Configures an ImageView by running AvatarImageAttrStyle for the item inside the view's attr
 * block, where the style receives the ImageAttr.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.ImageView
import com.syronix.offline.list.model.AssistListItem

class AvatarImageBuilder(val mainTeacherListItem: AssistListItem) : ((ImageView) -> Unit) {

    override fun invoke(view: ImageView) {
        view.attr {
            AvatarImageAttrStyle(mainTeacherListItem)(this)
        }
    }
}
