/*
 * Styles an assist teacher's name as 12-size text, with a top margin of 0 on Android and 3 on
 * other platforms.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.TextAttr
import com.syronix.offline.list.model.AssistListItem

internal class AssistNameTextAttr(private val assistListItem: AssistListItem) :
    (TextAttr) -> Unit {
    override fun invoke(textAttr: TextAttr) {
        textAttr.marginTop(if (textAttr.pagerData.isAndroid) 0f else 3f)
        textAttr.fontSize(12f)
        textAttr.text(assistListItem.teacherName)
        textAttr.color(0xFF626466)
    }
}
