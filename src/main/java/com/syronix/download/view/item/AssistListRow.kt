/*
 * Lays out one assist-teacher row: its attributes come from applyTeacherInfo, then an avatar for
 * the assist item is added, followed by a text column built from that item and teacherInfo.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.View
import com.syronix.offline.list.model.AssistListItem
import com.syronix.offline.list.model.TeacherInfo

internal class AssistListRow(
    private val applyTeacherInfo: TeacherInfo,
    private val assistListItem: AssistListItem,
    private val teacherInfo: TeacherInfo
) : Function1<DivView, Unit> {
    override fun invoke(p1: DivView) {
        p1.attr(AssistListRowAttr(applyTeacherInfo))
        p1.Image(AssistAvatarImageView(assistListItem))
        p1.View(AssistTextColumnView(assistListItem, teacherInfo))
    }
}
