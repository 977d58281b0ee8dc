/*
 * Configures a TextView by running TeacherNameTextAttrStyle for the item inside the view's attr
 * block.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.TextView
import com.syronix.offline.list.model.AssistListItem

class TeacherNameTextBuilder(val mainTeacherListItem: AssistListItem) : ((TextView) -> Unit) {

    override fun invoke(view: TextView) {
        view.attr {
            TeacherNameTextAttrStyle(mainTeacherListItem)(this)
        }
    }
}
