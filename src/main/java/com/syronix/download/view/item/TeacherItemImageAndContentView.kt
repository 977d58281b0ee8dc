/*
 * Builds a row that holds the main teacher's avatar followed by a content block. The same
 * AssistListItem feeds both the avatar and the name text. TeacherInfo reaches only the content
 * block, through TeacherItemContentView.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.View
import com.syronix.offline.list.model.AssistListItem
import com.syronix.offline.list.model.TeacherInfo

internal class TeacherItemImageAndContentView(
    private val mainTeacherListItem: AssistListItem,
    private val teacherInfo: TeacherInfo
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(DivRowAttrStyle)
        view.Image(AvatarImageBuilder(mainTeacherListItem))
        // Added after the image, so the text block follows the avatar in the row.
        view.View(TeacherItemContentView(mainTeacherListItem, teacherInfo))
    }
}
