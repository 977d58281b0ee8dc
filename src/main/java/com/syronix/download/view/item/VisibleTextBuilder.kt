/*
 * When its vif condition holds, adds a single text view styled by PausedTextBuilder.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Text

internal object VisibleTextBuilder : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.Text(PausedTextBuilder)
    }
}
