/*
 * Lays a container out as a row, with a left margin that depends on whether the teacher has assist
 * teachers.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.DivAttr
import com.syronix.offline.list.model.TeacherInfo

internal class AssistListRowAttr(private val teacherInfo: TeacherInfo) :
    (DivAttr) -> Unit {
    override fun invoke(divAttr: DivAttr) {
        divAttr.flexDirectionRow()
        // An empty assistTeacherList gives 0, while one or more entries give 20.
        val marginLeft = if (teacherInfo.assistTeacherList.size > 0) 20 else 0
        divAttr.marginLeft(marginLeft.toFloat())
    }
}
