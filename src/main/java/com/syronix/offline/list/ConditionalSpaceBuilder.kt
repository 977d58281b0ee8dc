/*
 * Function object that hands a ConditionView to ConditionalRenderer.addSwipeRow.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.directives.ConditionView
import com.syronix.batch.view.bottombar.ConditionalRenderer

internal object ConditionalSpaceBuilder: (ConditionView)-> Unit {
    override fun invoke(conditionView: ConditionView) {
        // The empty lambda adds no content of its own.
        ConditionalRenderer.addSwipeRow(conditionView) {}
    }
}
