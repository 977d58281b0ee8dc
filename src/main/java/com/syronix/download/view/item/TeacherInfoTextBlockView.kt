/*
 * Applies TeacherInfoTextBlockAttr to a text view, so it shows the title from the given
 * TeacherInfo.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.TextView
import com.syronix.offline.list.model.TeacherInfo

internal class TeacherInfoTextBlockView(private val teacherInfo: TeacherInfo) :
    (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(TeacherInfoTextBlockAttr(teacherInfo))
    }
}
