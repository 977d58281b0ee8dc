/*
 * Builds a column styled by AssistTextColumnAttr that holds the assist teacher's name text first
 * and a text block built from the TeacherInfo below it.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Text
import com.syronix.offline.list.model.AssistListItem
import com.syronix.offline.list.model.TeacherInfo

internal class AssistTextColumnView(
    private val assistListItem: AssistListItem,
    private val teacherInfo: TeacherInfo
) : Function1<DivView, Unit> {
    override fun invoke(p1: DivView) {
        p1.attr(AssistTextColumnAttr)
        p1.Text(AssistNameTextView(assistListItem))
        p1.Text(TeacherInfoTextBlockView(teacherInfo))
    }
}
