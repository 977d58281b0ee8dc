/*
 * Sends every checked-state change of the check box to a CheckedChangeHandler built for the same
 * item.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.CheckBoxEvent

internal class CheckBoxEventConfig(private val ctx: OfflineAdapterItem) : (CheckBoxEvent) -> Unit {
    override fun invoke(event: CheckBoxEvent) {

        event.checkedDidChanged(CheckedChangeHandler(ctx))
    }
}
