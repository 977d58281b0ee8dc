/*
 * Builds the checkbox view by applying its attributes and then its events, both made from the same
 * page context.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.CheckBoxView

class CheckBoxViewBuilder(private val ctx: DownloadPage) : (CheckBoxView) -> Unit {
    override fun invoke(it: CheckBoxView) {
        it.attr(CheckBoxAttrBuilder(ctx))
        it.event(CheckBoxEventBuilder(ctx))
    }
}
