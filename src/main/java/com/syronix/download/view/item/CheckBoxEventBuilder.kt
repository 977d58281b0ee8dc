/*
 * Connects the checkbox's checked-change event to a handler bound to the page, so each toggle
 * writes back the page's selection state.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.CheckBoxEvent

class CheckBoxEventBuilder(private val ctx: DownloadPage) : (CheckBoxEvent) -> Unit {
    override fun invoke(it: CheckBoxEvent) {
        it.checkedDidChanged(CheckedChangeHandler(ctx))
    }
}
