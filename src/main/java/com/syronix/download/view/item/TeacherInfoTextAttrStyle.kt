/*
 * Styles a size-10 caption that shows the teacher title from a TeacherInfo, with a top margin that
 * depends on platform.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.TextAttr
import com.syronix.offline.list.model.TeacherInfo

class TeacherInfoTextAttrStyle(val teacherInfo: TeacherInfo) : ((TextAttr) -> Unit) {

    override fun invoke(attr: TextAttr) {

        attr.run {
            val defMargin : Float = 2f
            // Android is checked first and gets 1, isOhOs pages get 1.5, and every other platform
            // falls back to the default of 2.
            val marginTop : Float = if (pagerData.isAndroid) {
                1f
            } else if (pagerData.isOhOs){
                1.5f
            } else {
                defMargin
            }

            marginTop(marginTop)
            fontSize(10f)
            text(teacherInfo.mainTeacherTitle)
            color(0xFFFF9DA0A3L)
        }
    }
}
