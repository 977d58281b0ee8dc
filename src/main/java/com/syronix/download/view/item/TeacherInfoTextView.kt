/*
 * Passes the given TeacherInfo into TeacherInfoTextAttrStyle and applies the result to the text
 * view it receives.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.TextView
import com.syronix.offline.list.model.TeacherInfo

internal class TeacherInfoTextView(private val teacherInfo: TeacherInfo) :
    (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(TeacherInfoTextAttrStyle(teacherInfo))
    }
}
