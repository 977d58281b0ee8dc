/*
 * Shows the teacher's assistTeacherTitle as small 10-size text, with a top margin of 1 on Android
 * and 2 on other platforms.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.TextAttr
import com.syronix.offline.list.model.TeacherInfo

internal class TeacherInfoTextBlockAttr(private val teacherInfo: TeacherInfo) :
    (TextAttr) -> Unit {
    override fun invoke(textAttr: TextAttr) {
        textAttr.fontSize(10f)
        textAttr.marginTop(if (textAttr.pagerData.isAndroid) 1f else 2f)
        textAttr.text(teacherInfo.assistTeacherTitle)
        textAttr.color(0xFFFF9DA0A3)
    }
}
