/*
 * Acts as the body of a condition directive, so the item's CheckBox, set up by CheckBoxContent,
 * exists only while that condition renders.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.CheckBox

internal class CheckBoxCondition(private val ctx: OfflineAdapterItem): (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        with(view){
            CheckBox(CheckBoxContent(ctx))
        }
    }
}
