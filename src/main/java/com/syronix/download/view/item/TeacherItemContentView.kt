/*
 * Applies TeacherInfoDivAttrStyle to a container, then adds the main teacher's name text followed
 * by the TeacherInfo text.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Text
import com.syronix.offline.list.model.AssistListItem
import com.syronix.offline.list.model.TeacherInfo

internal class TeacherItemContentView(
    private val mainTeacherListItem: AssistListItem,
    private val teacherInfo: TeacherInfo
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(TeacherInfoDivAttrStyle)
        // Children are added in call order, so swapping these two lines swaps where the name and
        // the info text appear.
        view.Text(TeacherNameTextBuilder(mainTeacherListItem))
        view.Text(TeacherInfoTextView(teacherInfo))
    }
}
