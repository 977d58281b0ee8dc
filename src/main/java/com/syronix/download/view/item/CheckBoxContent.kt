/*
 * Sets up the item's check box in two steps: CheckBoxStyle supplies its look and initial state,
 * then CheckBoxEventConfig supplies its change handling.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.CheckBoxView

internal class CheckBoxContent(private val ctx: OfflineAdapterItem) : (CheckBoxView) -> Unit {
    override fun invoke(view: CheckBoxView) {
        with(view) {
            attr(CheckBoxStyle(ctx))
            event(CheckBoxEventConfig(ctx))
        }
    }
}
