/*
 * Styles a size-12 text that shows the item's teacher name in a fixed colour, with a top margin
 * that depends on platform.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.TextAttr
import com.syronix.offline.list.model.AssistListItem

class TeacherNameTextAttrStyle(val mainTeacherListItem : AssistListItem) : ((TextAttr) -> Unit) {

    override fun invoke(attr: TextAttr) {
        val teacherInfo = mainTeacherListItem
        attr.run {
            // The margin starts at 3, which is kept on iOS and other platforms, and drops to 0 on
            // Android or isOhOs.
            var marginTop : Float = 3f
            if (pagerData.isAndroid || pagerData.isOhOs){
                marginTop = 0f
            }
            marginTop(marginTop)
            fontSize(12f)
            text(teacherInfo.teacherName)
            color(0xFF626466)
        }
    }
}
