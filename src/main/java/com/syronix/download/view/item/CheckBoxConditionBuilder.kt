/*
 * Places the item's checkbox inside a condition view and passes the same page context down, so the
 * checkbox's attributes and events read the same page.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.CheckBox

class CheckBoxConditionBuilder(private val ctx: DownloadPage) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.CheckBox(CheckBoxViewBuilder(ctx))
    }
}
