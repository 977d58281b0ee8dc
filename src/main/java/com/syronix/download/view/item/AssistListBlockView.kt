/*
 * Fills a row-styled div with teacher content taken only from the first entry of the view model's
 * items: the first main teacher becomes an image-and-content block, then the first assist teacher
 * becomes an assist row, each added only when its list is non-empty.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class AssistListBlockView(private val ctx: OfflineAdapterItem) : Function1<DivView, Unit> {
    override fun invoke(p1: DivView) {
        p1.attr(RowDivAttrStyle)
        // With no items or a null teacherInfo on the first item, the row keeps its style but gets
        // no children.
        if (ctx.viewModel().data.items.size > 0) {
            if (ctx.viewModel().data.items[0].teacherInfo != null) {
                val teacherInfo = ctx.viewModel().data.items[0].teacherInfo
                if (teacherInfo != null) {
                    if (teacherInfo.mainTeacherList.size > 0) {
                        val assistListItem = teacherInfo.mainTeacherList[0]
                        p1.View(TeacherItemImageAndContentView(assistListItem, teacherInfo))
                    }
                    if (teacherInfo.assistTeacherList.size > 0) {
                        val assistListItem = teacherInfo.assistTeacherList[0]
                        p1.View(AssistListRow(teacherInfo,assistListItem,teacherInfo))
                    }
                }
            }
        }
    }
}
